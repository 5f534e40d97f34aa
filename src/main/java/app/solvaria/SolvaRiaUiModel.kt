package app.solvaria

import app.charger.model.ChargerCurrency

/**
 * Prices stay as typed text; ixveNor has no default, unlike offIxveNor at "0.2".
 */
data class SolvaRiaUiModel(
    val offIxveNor: String = "0.2",
    val selectedCurrency: ChargerCurrency = ChargerCurrency.euro,
    val currencies: List<ChargerCurrency> = emptyList(),
    val ixveNorError: PriceValidationResult = PriceValidationResult.None,
    val offIxveNorError: PriceValidationResult = PriceValidationResult.None,
    val hasChanges: Boolean = false,
    val ixveNor: String? = null,
    val hasPeakEnergyPrice: Boolean = false,
    val saving: Boolean = false,
)
