/*
 * Check failures as a sealed Exception; only Description carries text, in its description field.
 */
package app.errors3

sealed class CheckError : Exception() {
    data object NotCompatible : CheckError()
    data object ConnectionRequired : CheckError()
    data object SyncFailed : CheckError()
    data class Description(val description: String) : CheckError()
}
