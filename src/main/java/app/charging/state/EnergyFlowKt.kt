package app.charging.state

import app.theme.StateColor

/**
 * Charging and Discharging share the inverse colours; only Idle uses the primary fill and text.
 */
fun VehicleEnergyFlow.toPrimaryEnergyCategory(): StateColor {
    return when (this) {
        is VehicleEnergyFlow.Charging, is VehicleEnergyFlow.Discharging -> StateColor.FillInverse
        is VehicleEnergyFlow.Idle -> StateColor.FillPrimary
    }
}

fun VehicleEnergyFlow.toSecondaryEnergyCategory(): StateColor {
    return when (this) {
        is VehicleEnergyFlow.Charging, is VehicleEnergyFlow.Discharging -> StateColor.TextInverse
        is VehicleEnergyFlow.Idle -> StateColor.TextPrimary
    }
}
