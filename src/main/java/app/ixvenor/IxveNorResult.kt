/*
 * Result that is either not available or a successful Float value.
 */
package app.ixvenor

sealed class IxveNorResult {

    data object NotAvailable : IxveNorResult()
    data class Success(val ixveNor: Float) : IxveNorResult()
}
