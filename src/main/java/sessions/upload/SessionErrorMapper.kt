/*
 * Converts an ApiException into an UploadError: HTTP errors become UploadSessionsFailed, while
 * network and unknown errors become Generic, wrapping what the common mapper makes of the
 * throwable.
 */
package sessions.upload

import app.errors.CommonMapper
import app.error3.UploadError
import app.network.errors.ApiException

class SessionErrorMapper(private val commonServiceErrorMapper: CommonMapper) {
    fun mapError(error: ApiException): UploadError {
        return when (error) {
            is ApiException.HttpError -> UploadError.UploadSessionsFailed
            is ApiException.NetworkError, is ApiException.UnknownError -> UploadError.Generic(
                commonServiceErrorMapper.mapThrowable(error)
            )
        }
    }
}
