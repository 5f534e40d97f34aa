/*
 * Turns pay-per-use rate data into display text: a price label with fee breakdown, a computed
 * session price, and the UI rate model built from raw rate samples. toRateUiModel converts the
 * samples' fee type and preformats both fee texts, and the other two functions then read those
 * fields. The computed costs add the fixed fee to a variable part derived from delivered energy or
 * charging time. All amounts go through one helper that drops decimals for whole values.
 */
package app.format

import android.content.Context
import app.di5.ResourceIds
import app.energy.EnergyAmountUiModel
import app.extensions.getEnergyUnitStringRes
import app.util5.formatCurrency
import tortatix.PayPerMontRatesUiModel as MelneToRatesUiModel
import tortatix.VariableFeeType2
import privorio.model.VariableFeeType2 as ChargeLimitType
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

internal class PriceFormatter(private val context: Context) {

    /**
     * Each fee is appended only when strictly positive, so negative or both-zero fees fall through
     * to the bare label. For example, variable 0.3 and fixed 0 gives only the variable text in
     * parentheses.
     */
    fun formatPriceLabel(ppmValues: MelneToRatesUiModel): String = if (ppmValues.isInError) {
        context.getString(ResourceIds.price)
    } else if (ppmValues.fixedFee > 0 && ppmValues.variableFee > 0) {
        context.getString(ResourceIds.price) + " (${ppmValues.variableFeeText} + ${ppmValues.fixedFeeText} ${context.getString(
            ResourceIds.access_fee
        )})"
    } else if (ppmValues.fixedFee == 0.0 && ppmValues.variableFee > 0) {
        context.getString(ResourceIds.price) + " (${ppmValues.variableFeeText})"
    } else if (ppmValues.fixedFee > 0 && ppmValues.variableFee == 0.0) {
        context.getString(ResourceIds.price) + " (${ppmValues.fixedFeeText} ${context.getString(
            ResourceIds.access_fee
        )})"
    } else {
        context.getString(ResourceIds.price)
    }

    fun formatPrice(
        ppmValues: MelneToRatesUiModel,
        totalEnergyValue: EnergyAmountUiModel?,
        chargingTime: Long?
    ): String {
        // The dash stays when the model is in error or a branch leaves the price unset.
        var price = "-"

        if (!ppmValues.isInError) {
            when (ppmValues.variableFeeType) {
                // Only the fixed fee is shown here. If it is zero, the result stays "-".
                VariableFeeType2.PerKwh -> {
                    if (ppmValues.fixedFee > 0) {
                        price = formatAmount(ppmValues.fixedFee, ppmValues.currency)
                    }
                }

                // Because toRateType maps ENERGY to PerHour, this branch is the one that
                // multiplies delivered energy by the variable fee.
                VariableFeeType2.PerHour -> {
                    price = formatTotalEnergyCost(totalEnergyValue, ppmValues)
                }

                // TIME maps to Percentage, so this branch prices by elapsed charging time.
                VariableFeeType2.Percentage -> {
                    price = formatChargingTimeCost(chargingTime, ppmValues)
                }
            }
        }
        return price
    }

    fun toRateUiModel(rates: RatesComputationSamples): MelneToRatesUiModel {
        // A missing currency code falls back to "EUR" for both fee texts and the model.
        val currency = rates.currency.code ?: "EUR"

        return MelneToRatesUiModel(
            fixedFee = rates.accessFee,
            variableFee = rates.variableFee,
            variableFeeType = rates.variableFeeType.toRateType(),
            fixedFeeText = formatAmount(rates.accessFee, currency),
            variableFeeText = when (rates.variableFeeType) {
                ChargeLimitType.ENERGY -> formatAmount(rates.variableFee, currency) + "/" + context.getString(
                    getEnergyUnitStringRes("kWh")
                )

                ChargeLimitType.TIME -> formatAmount(rates.variableFee, currency) + "/h"
                // Access-only rates have no per-unit variable text.
                ChargeLimitType.ACCESS -> "-"
            },
            currency = currency
        )
    }

    private fun formatTotalEnergyCost(
        totalEnergyValue: EnergyAmountUiModel?,
        ppmValues: MelneToRatesUiModel
    ): String {
        val totalEnergyFee = if (totalEnergyValue != null) {
            (totalEnergyValue.amount.replace(
                ",",
                "."
            ).toDouble() * ppmValues.variableFee)
        } else {
            0.0
        }
        return formatAmount(totalEnergyFee + ppmValues.fixedFee, ppmValues.currency)
    }

    private fun formatChargingTimeCost(
        chargingTime: Long?,
        ppmValues: MelneToRatesUiModel
    ): String {
        val chargingTimeCost = if (chargingTime != null) {
            // For example, 5,400,000 ms is 1.5 h, and at 2.0 per hour with no fixed fee that is
            // 3.0, shown without decimals.
            val chargingTimeHours = chargingTime.millisToHours()
            (chargingTimeHours * ppmValues.variableFee)
        } else {
            0.0
        }
        return formatAmount(chargingTimeCost + ppmValues.fixedFee, ppmValues.currency)
    }

    /**
     * Divides by 1000 and then by 3600 in floating point, so partial hours are kept.
     */
    private fun Long.millisToHours(): Double = this.div(1000.0).div(3600.0)

    private fun formatAmount(amount: Double, currency: String): String {
        // Whole amounts are shown without decimals
        return if (amount.toFloat() % 1 == 0f) {
            amount.formatCurrency(currency, 0)
        } else {
            amount.formatCurrency(currency)
        }
    }

    /**
     * The mapping pairs ENERGY with PerHour, TIME with Percentage and ACCESS with PerKwh.
     * formatPrice relies on exactly these pairings.
     */
    private fun ChargeLimitType.toRateType(): VariableFeeType2 = when (this) {
        ChargeLimitType.ENERGY -> VariableFeeType2.PerHour
        ChargeLimitType.TIME -> VariableFeeType2.Percentage
        ChargeLimitType.ACCESS -> VariableFeeType2.PerKwh
    }

    private companion object {
        internal const val MAX_DIGITS = 8
    }
}
