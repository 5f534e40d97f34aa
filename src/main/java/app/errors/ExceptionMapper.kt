/*
 * Maps each ApiException subtype to ConnectivityError: network failures become
 * InternetConnectionNotAvailable, and HTTP and unknown errors become Generic with the exception
 * message.
 */
package app.errors

import app.error3.ConnectivityError
import app.network.errors.ApiException

class ExceptionMapper {

    fun map(error: ApiException): ConnectivityError =
        when (error) {
            is ApiException.NetworkError -> ConnectivityError.InternetConnectionNotAvailable
            is ApiException.HttpError,
            is ApiException.UnknownError -> ConnectivityError.Generic(error.message)
        }
}
