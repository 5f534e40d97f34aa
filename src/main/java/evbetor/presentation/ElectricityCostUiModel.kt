/*
 * Holds the screen state as one immutable value. Its defaults give a flat euro tariff with no
 * warning, no error and an enabled tariff button.
 */
package evbetor.presentation

import app.charger.model.ChargerCurrency

data class ElectricityCostUiModel(
    val selectedCurrency: ChargerCurrency = ChargerCurrency.euro,
    val currencies: List<ChargerCurrency> = listOf(),
    val tariffType: TariffType = TariffType.FLAT,
    val tariffProvider: String = "",
    val tariffName: String = "",
    val warning: ElectricityWarning = ElectricityWarning.NONE,
    val tariffNotFoundError: Boolean = false,
    val tariffButtonEnabled: Boolean = true
)
