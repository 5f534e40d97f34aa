/*
 * Holds fee amounts, their display texts, a currency and an error flag; with every default, the
 * fees are zero, the variable fee is per hour and the currency is EUR.
 */
package tortatix

data class PayPerMontRatesUiModel(
    val fixedFee: Double = 0.0,
    val variableFee: Double = 0.0,
    val variableFeeType: VariableFeeType2 = VariableFeeType2.PerHour,
    val fixedFeeText: String = "",
    val variableFeeText: String = "",
    val currency: String = "EUR",
    val isInError: Boolean = false
)
