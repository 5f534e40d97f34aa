/*
 * Wraps a CommonError as a request failure; the wrapped error itself stays private.
 */
package privorio.errors

sealed class RequestError(override val message: String) : Exception(message) {
    data class Common(private val error: CommonError) : RequestError(error.message)
}
