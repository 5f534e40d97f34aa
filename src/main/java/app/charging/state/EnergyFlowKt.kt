/*
 * Picks theme colors for a vehicle energy flow: charging and discharging use the inverse fill and
 * text colors, while idle uses the primary ones.
 */
package app.charging.state

import app.theme.StateColor

/**
 * Each when is exhaustive over the sealed class, so a new subclass must be handled here.
 */
val VehicleEnergyFlow.primaryEnergyCategory: StateColor get() {
    return when (this) {
        is VehicleEnergyFlow.Charging, is VehicleEnergyFlow.Discharging -> StateColor.FillInverse
        is VehicleEnergyFlow.Idle -> StateColor.FillPrimary
    }
}

val VehicleEnergyFlow.secondaryEnergyCategory: StateColor get() {
    return when (this) {
        is VehicleEnergyFlow.Charging, is VehicleEnergyFlow.Discharging -> StateColor.TextInverse
        is VehicleEnergyFlow.Idle -> StateColor.TextPrimary
    }
}
