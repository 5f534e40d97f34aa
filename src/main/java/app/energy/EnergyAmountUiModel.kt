package app.energy

import androidx.annotation.StringRes

/**
 * An energy or power amount already formatted, with the string resource of its unit.
 */
data class EnergyAmountUiModel(val amount: String, @StringRes val unitRes: Int)
