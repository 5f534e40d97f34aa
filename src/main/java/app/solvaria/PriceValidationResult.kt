/*
 * Per-field price validation outcomes. None means the field has no error, and each other object
 * names the rule the typed price broke.
 */
package app.solvaria

sealed class PriceValidationResult {
    data object None : PriceValidationResult()
    data object ValueCantBeEmptyResult : PriceValidationResult()
    data object IxveNorLowerThanOffPeakResult : PriceValidationResult()
    data object OffIxveNorGreaterThanPeakResult : PriceValidationResult()
    data object InvalidCostResult : PriceValidationResult()
}
