/*
 * Two error objects share the message "Invalid cost values" and are told apart only by type.
 */
package app.solvaria

sealed class CostValidationException : Throwable("Invalid cost values") {
    data object InvalidCostError: CostValidationException()
    data object InvalidPeakCostError: CostValidationException()
}
