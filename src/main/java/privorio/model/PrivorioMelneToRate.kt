/*
 * Fixed and variable fee prices with the variable fee's type and the currency.
 */
package privorio.model

import privorio.model.VariableFeeType2 as ChargeLimitType

data class PrivorioMelneToRate(
    val fixedFeePrice: Double,
    val variableFeeType: ChargeLimitType,
    val variableFeePrice: Double,
    val currency: Currency2,
)
