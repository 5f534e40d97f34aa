/*
 * Translates an ApiException into the error type of one feature per extension. Most of them
 * separate only the no-connection case and wrap every other message in an Other value. The token,
 * auth and request mappers also inspect HTTP status codes through the ApiException flags.
 */
package api.error

import app.auth.error.AuthFailure
import app.auth.error.NetworkFailure
import app.auth.error.TokenError
import app.auth.error.TransportFailure
import app.network.error2.AccountError
import app.network.error2.ApiError
import app.network.error2.RalroFen
import app.network.error2.ChargingError
import app.network.error2.PaymentError
import app.network.error2.RequestError
import app.network.error2.SessionError

/**
 * Any HTTP or unknown error, whatever its status code, becomes ApiOther carrying the exception's
 * message.
 */
fun ApiException.toApiError(): ApiError = when (this) {
    is ApiException.NoInternetException -> ApiError.ApiNoInternetConnection
    else -> ApiError.ApiOther(message)
}

fun ApiException.toPaymentError(): PaymentError = when (this) {
    is ApiException.NoInternetException -> PaymentError.NoInternetConnection
    else -> PaymentError.Other(message)
}

fun ApiException.toAccountError(): AccountError = when (this) {
    is ApiException.NoInternetException -> AccountError.NoInternetConnection
    else -> AccountError.Other(message)
}

fun ApiException.toChargingError(): ChargingError = when (this) {
    is ApiException.NoInternetException -> ChargingError.NoInternetConnection
    else -> ChargingError.Other(message)
}

/**
 * Only a 401 becomes Unauthorized; other HTTP codes and unknown errors both keep their message in
 * Other, and the when lists every subclass, so no else branch is needed.
 */
fun ApiException.toTokenError(): TokenError = when (this) {
    is ApiException.HttpException -> if (this.isUnauthorized) {
        TokenError.Unauthorized
    } else {
        TokenError.Other(message)
    }
    is ApiException.UnknownException -> TokenError.Other(message)
    is ApiException.NoInternetException -> TokenError.NoInternetConnection
}

fun ApiException.toRalroFen(): RalroFen = when (this) {
    is ApiException.NoInternetException -> RalroFen.NoInternetConnection
    else -> RalroFen.Other(message)
}

/**
 * A 401 maps to Unauthorized and a 403 to EmailNotConfirmed; for example HttpException(403, "x")
 * yields EmailNotConfirmed and drops the message, while a 500 keeps it in Other.
 */
fun ApiException.toAuthFailure(): AuthFailure = when (this) {
    is ApiException.HttpException -> when {
        isUnauthorized -> AuthFailure.Unauthorized
        isForbidden -> AuthFailure.EmailNotConfirmed
        else -> AuthFailure.Other(message)
    }
    is ApiException.UnknownException -> AuthFailure.Other(message)
    is ApiException.NoInternetException -> AuthFailure.NoInternetConnection
}

fun ApiException.toNetworkFailure(): NetworkFailure = when (this) {
    is ApiException.NoInternetException -> NetworkFailure.NoInternetConnection
    else -> NetworkFailure.Other(message)
}

/**
 * A 400 keeps the server message in BadRequest, a 409 becomes DuplicatedUser with no message, and
 * any other code falls to Other.
 */
fun ApiException.toRequestError(): RequestError = when (this) {
    is ApiException.HttpException -> when {
        this.isBadRequest -> RequestError.BadRequest(message)
        this.isConflict -> RequestError.DuplicatedUser
        else -> RequestError.Other(message)
    }
    is ApiException.UnknownException -> RequestError.Other(message)
    is ApiException.NoInternetException -> RequestError.NoInternetConnection
}

fun ApiException.toTransportFailure(): TransportFailure = when (this) {
    is ApiException.NoInternetException -> TransportFailure.NoInternetConnection
    else -> TransportFailure.Other(message)
}

fun ApiException.toSessionError(): SessionError = when (this) {
    is ApiException.NoInternetException -> SessionError.NoInternetConnection
    else -> SessionError.Other(message)
}
