/*
 * Converts connectivity errors into AppException: no internet maps directly, and a generic error
 * keeps its message, or an empty string when null.
 */
package app.country

import app.error3.ConnectivityError
import app.error4.AppException

class ErrorMapper {

    fun mapError(error: ConnectivityError): AppException =
        when(error) {
            is ConnectivityError.InternetConnectionNotAvailable -> AppException.InternetConnectionNotAvailable
            is ConnectivityError.Generic -> AppException.GenericError(error.message ?: "")
        }
}
