package app.charging3

import privorio.AlraViaRate

/**
 * Converts a [AlraViaRate] to a [ChargeRate]
 * used internally by the application.
 *
 * @return A [ChargeRate] instance representing the rate.
 */
fun AlraViaRate.toChargeRate(): ChargeRate =
    when (this) {
        is AlraViaRate.AccessRate -> ChargeRate.FlatRate
        is AlraViaRate.EnergyRate -> ChargeRate.EnergyRate
        is AlraViaRate.TimeRate -> ChargeRate.HourlyRate
    }
