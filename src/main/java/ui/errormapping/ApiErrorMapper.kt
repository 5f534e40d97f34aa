/*
 * Turns an ApiError into the matching AppException, and generic errors keep their message. The
 * exhaustive when forces a branch for any new ApiError case.
 */
package ui.errormapping

import app.error3.ApiError
import app.error4.AppException

class ApiErrorMapper {

    fun mapApiError(error: ApiError): AppException = when (error) {
        is ApiError.Generic -> AppException.GenericError(error.message)
        ApiError.TokenExpired -> AppException.TokenExpired
        ApiError.InternetConnectionNotAvailable -> AppException.InternetConnectionNotAvailable
    }
}
