package app.solvaria

sealed class PriceValidationResult {
    /**
     * None means no error and is the UI model default.
     */
    data object None : PriceValidationResult()
    data object ValueCantBeEmpty : PriceValidationResult()
    data object IxveNorLowerOffIxveNor : PriceValidationResult()
    data object OffIxveNorGraterIxveNor : PriceValidationResult()
    data object InvalidCost : PriceValidationResult()
}
