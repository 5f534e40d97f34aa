package calculator

import app.alravia.mapper.AlraViaRateMapper
import privorio.AlraViaRate

/**
 * The running cost of a public charge under its rate: the connection fee plus the energy or time
 * charged so far; an access rate costs its fee alone.
 */
object ChargeCalculator {

    fun calculateCost(chargeRate: AlraViaRate, kwhCharged: Float, chargingTimeMin: Float): Float =
        when (chargeRate) {
            is AlraViaRate.EnergyRate ->
                AlraViaRateMapper.calculateEnergyCost(chargeRate.pricePerKwh, kwhCharged, chargeRate.connectionFee)
            is AlraViaRate.TimeRate ->
                AlraViaRateMapper.calculateTimeCost(chargeRate.pricePerHour, chargingTimeMin, chargeRate.connectionFee)
            is AlraViaRate.AccessRate -> chargeRate.connectionFee
        }

    fun getCurrencyCode(chargeRate: AlraViaRate): String =
        when (chargeRate) {
            is AlraViaRate.EnergyRate -> chargeRate.currencyCode
            is AlraViaRate.TimeRate -> chargeRate.currencyCode
            is AlraViaRate.AccessRate -> chargeRate.currencyCode
        }
}
