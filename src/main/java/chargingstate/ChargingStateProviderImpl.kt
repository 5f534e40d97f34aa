package chargingstate

import WJ.M_2
import WJ.f0_2

class ChargingStateProviderImpl : ChargingStateProvider {

    private val idleState = f0_2.a()
    private val loadingState = f0_2.c()

    /**
     * Set once at construction, so each instance always returns the same object.
     */
    override val chargingState: M_2 = f0_2.b()
}
