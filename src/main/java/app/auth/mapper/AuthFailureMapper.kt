package app.auth.mapper

import app.auth.error.AuthFailure
import app.error.ApiError
import app.error4.AppException
import app.errors2.fromError

/**
 * Reads the error code as fromError does: no connection and an expired token get their own
 * failure, any other code keeps the message.
 */
fun ApiError.toAuthFailure(): AuthFailure = when (fromError()) {
    AppException.InternetConnectionNotAvailable -> AuthFailure.NoInternetConnection
    AppException.TokenExpired -> AuthFailure.Unauthorized
    else -> AuthFailure.Other(message)
}
