package app.extensions

import app.di5.ResourceIds

/** The string of an energy unit the cloud names: kWh as the app writes it, any other (or none) as the fallback unit. */
fun getEnergyUnitStringRes(unit: String?): Int =
    if (unit.equals("kWh", ignoreCase = true)) ResourceIds.energyUnit else ResourceIds.energyUnitFallback
