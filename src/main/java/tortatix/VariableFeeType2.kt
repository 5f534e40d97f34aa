/*
 * Closed set of three singleton units for a variable fee.
 */
package tortatix

sealed class VariableFeeType2 {
    object PerKwh : VariableFeeType2()
    object PerHour : VariableFeeType2()
    object Percentage : VariableFeeType2()
}
