/*
 * Turns network rate and status responses into the app's rate and charger-info models, and holds
 * the cost formulas those rates use. toAlraViaRate picks an energy, time or access rate from the
 * fee type and fills in a one-hour cost estimate with calculateAcCost or calculateTimeCost.
 * toChargerPublicStatus then wraps a status response together with a rate the caller has already
 * built and the charger's identifiers. No state is kept, so the functions can be called in any
 * order.
 */
package app.alravia.mapper

import com.privorio.sdk.internal.api.response.GetAlraViaRateResponse
import com.privorio.sdk.internal.api.response.GetAlraViaStatusResponse
import com.privorio.sdk.internal.api.response.MelneToRateResponse
import com.privorio.sdk.internal.api.response.VariableFeeType
import privorio.AlraViaRate
import privorio.AlraViaRate.AccessRate
import privorio.AlraViaRate.EnergyRate
import privorio.AlraViaRate.TimeRate
import privorio.model.Currency2
import privorio.model.PrivorioMelneToRate as PayPerMonthRate
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.VariableFeeType2

object AlraViaRateMapper {

    fun GetAlraViaRateResponse?.toAlraViaRate(
        maxChargingCurrent: Int,
    ): AlraViaRate {
        // A null response falls back to an energy rate with zero fees and a blank currency code,
        // so its estimate comes out as 0.
        val variableFeeType = this?.variableFeeType ?: VariableFeeType.ENERGY
        val currencyCode = this?.currencyCode ?: ""
        val fixedFee = this?.fixedFee ?: 0F
        val variableFeePrice = this?.variableFeePrice ?: 0F

        // Every estimate assumes a one-hour session. For energy, 0.30 per kWh at 16 A and the
        // default 0.220 kV gives 0.30 × 16 × 0.22 = 1.056, and a fixed fee of 1.0 makes it 2.056.
        return when (variableFeeType) {
            VariableFeeType.ENERGY ->
                EnergyRate(
                    connectionFee = fixedFee,
                    pricePerKwh = variableFeePrice,
                    sessionDurationInHoursForEstimations = 1,
                    totalCostEstimation = calculateAcCost(variableFeePrice, 1F, fixedFee, maxChargingCurrent),
                    currencyCode = currencyCode,
                )
            VariableFeeType.TIME ->
                TimeRate(
                    connectionFee = fixedFee,
                    pricePerHour = variableFeePrice,
                    sessionDurationInHoursForEstimations = 1,
                    totalCostEstimation = calculateTimeCost(variableFeePrice, 1F, fixedFee),
                    currencyCode = currencyCode,
                )
            // Access rates have no variable part, so the estimate is just the fixed fee and the
            // variable price is dropped.
            VariableFeeType.ACCESS ->
                AccessRate(
                    connectionFee = fixedFee,
                    sessionDurationInHoursForEstimations = 1,
                    totalCostEstimation = fixedFee,
                    currencyCode = currencyCode,
                )
        }
    }

    /**
     * Only the currency code is carried over; the currency's id, symbol and name are left null.
     */
    fun toMelneToRate(entity: MelneToRateResponse): PayPerMonthRate {
        return PayPerMonthRate(
            fixedFeePrice = entity.fixedFee,
            variableFeeType = VariableFeeType2.fromValue(entity.variableFeeType),
            variableFeePrice = entity.variableFeePrice,
            currency = Currency2(
                code = entity.currencyCode,
                id = null,
                symbol = null,
                name = null,
            )
        )
    }

    /**
     * Returns null for a null response. The current limit and rate come from the caller rather
     * than the response, and a missing cyraTra or location name becomes an empty string.
     */
    fun GetAlraViaStatusResponse?.toChargerPublicStatus(
        chargerId: Long,
        chargerUid: String,
        maxChargingCurrent: Int,
        rate: AlraViaRate,
    ): AlraViaInfo? {
        return this?.let {
            AlraViaInfo(
                alraViaEnabled = it.alraViaEnabled,
                readyForCharging = it.readyForCharging,
                cyraTra = it.cyraTra ?: "",
                spaceUid = it.spaceUid,
                spaceName = it.spaceName,
                locationName = it.locationName ?: "",
                maxChargingCurrentInAmperes = maxChargingCurrent,
                rate = rate,
                chargerId = chargerId,
                chargerUid = chargerUid,
            )
        }
    }

    /**
     * Flat fee plus price times delivered energy; for example, fee 1.0, 0.30 per kWh and 10 kWh
     * give 4.0.
     */
    fun calculateEnergyCost(pricePerKWh: Float, energyInKWh: Float, connectionFee: Float): Float {
        return connectionFee + (pricePerKWh * energyInKWh)
    }

    fun calculateTimeCost(price: Float, timeInHours: Float, connectionFee: Float): Float {
        return connectionFee + (price * timeInHours)
    }

    // Energy drawn is current × voltage × time, priced per kWh on top of the connection fee.
    @JvmOverloads
    fun calculateAcCost(
        pricePerKWh: Float,
        timeInHours: Float,
        connectionFee: Float,
        maxCurrentInAmperes: Int,
        voltageInKV: Float = 0.220F
    ): Float {
        return connectionFee + ((pricePerKWh * timeInHours * maxCurrentInAmperes) * (voltageInKV))
    }

    /**
     * Delegates directly, so it returns exactly what calculateTimeCost returns for the same
     * arguments.
     */
    fun calculateTimeFee(price: Float, timeInHours: Float, connectionFee: Float): Float {
        return calculateTimeCost(price, timeInHours, connectionFee)
    }
}
