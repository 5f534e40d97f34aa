package chargingstate

import WJ.M_2

/**
 * Gives readers one charging state to read.
 */
interface ChargingStateProvider {
    val chargingState: M_2
}
