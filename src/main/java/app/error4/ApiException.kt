/*
 * API-level failures as AppException subtypes; UnknownApiError passes its errorMessage through as
 * the message.
 */
package app.error4

sealed class ApiException(msg: String) : AppException(msg) {
    data class UnknownApiError(val errorMessage: String) : ApiException(errorMessage)
    data object PayloadError : ApiException("Payload error")

    data object ParseResponseApiError : ApiException("Error parsing API response")
}
