/*
 * Turns network-layer ApiException cases into the app's exception type. An HTTP 401 becomes
 * TokenExpired, and network failures become InternetConnectionNotAvailable. Any other HTTP code,
 * and any unknown error, becomes UnknownApiError carrying the message.
 */
package app.mapper2

import app.error4.ApiException.UnknownApiError
import app.error4.AppException as PrivorioException
import app.network.errors.ApiException
import java.net.HttpURLConnection

class ApiErrorMapper {
    fun map(apiError: ApiException): PrivorioException {
        return when (apiError) {
            is ApiException.HttpError -> {
                val code = apiError.httpCode
                // A null HTTP error message falls back to a fixed text, so UnknownApiError always
                // gets a string.
                when (code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> PrivorioException.TokenExpired
                    else -> UnknownApiError(apiError.message ?: "Unknown API error")
                }
            }
            is ApiException.NetworkError -> PrivorioException.InternetConnectionNotAvailable
            is ApiException.UnknownError -> UnknownApiError(apiError.message)
        }
    }
}
