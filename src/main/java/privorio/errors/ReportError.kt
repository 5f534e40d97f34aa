/*
 * Wraps a shared CommonError as a report failure, reusing its message.
 */
package privorio.errors

sealed class ReportError(override val message: String) : Exception(message) {
    data class Common(val error: CommonError) : ReportError(error.message)
}
