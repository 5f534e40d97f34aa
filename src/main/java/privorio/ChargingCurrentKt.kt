/*
 * Converts integers to ChargingCurrent values and sorts currents by sign.
 */
package privorio

fun Int.toChargingCurrent(): ChargingCurrent {
    // Zero reaches the else branch and becomes One, so 0 and 1 map to equal values. For example, 7
    // gives PositiveCurrent(7).
    return when {
        this == 1 -> ChargingCurrent.One()
        this == -1 -> ChargingCurrent.MinusOne()
        this > 1 -> ChargingCurrent.PositiveCurrent(this)
        this < -1 -> ChargingCurrent.NegativeCurrent(this)
        else -> ChargingCurrent.One()
    }
}

/**
 * For example, -32 becomes 0 and 32 becomes 64.
 */
fun Int.withOffset() = this + 32

fun ChargingCurrent.isCurrentPositive(): Boolean {
    return this is ChargingCurrent.One || this is ChargingCurrent.PositiveCurrent
}

fun ChargingCurrent.isCurrentNegative(): Boolean {
    return this is ChargingCurrent.MinusOne || this is ChargingCurrent.NegativeCurrent
}
