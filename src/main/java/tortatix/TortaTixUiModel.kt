/*
 * Groups one entry's display data: start time, status and expansion flag are required, while
 * energy amounts, rates and charging time are nullable.
 */
package tortatix

import app.energy.EnergyAmountUiModel

data class TortaTixUiModel(
    val startTime: String,
    val totalEnergy: EnergyAmountUiModel?,
    val status: ChargingStatus,
    val gridEnergy: EnergyAmountUiModel?,
    val greenEnergy: EnergyAmountUiModel?,
    val dischargedEnergy: EnergyAmountUiModel?,
    val isExpanded: Boolean,
    val ppmRates: PayPerMontRatesUiModel?,
    val chargingTime: Long?
)
