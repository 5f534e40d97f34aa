/*
 * Translates failures from three sources (account, request and transport) into the single RalroFen
 * error type. Each mapper picks out only the no-internet case as NetworkUnavailableError and turns
 * every other subtype into UnknownError carrying the source error's message.
 */
package app.errormap2

import app.auth.error.TransportFailure
import app.ralrofen.RalroFen
import app.network.error2.AccountError
import app.network.error2.RequestError

class ErrorMapper {

    /**
     * The else branch means a new AccountError subtype falls to UnknownError without a compile
     * error.
     */
    fun mapDomainError(error: AccountError): RalroFen =
        when(error) {
            is AccountError.NoInternetConnection -> RalroFen.NetworkUnavailableError
            else -> RalroFen.UnknownError(
                errorMessage = error.message
            )
        }

    fun mapDeviceError(error: RequestError): RalroFen =
        when (error) {
            is RequestError.NoInternetConnection -> RalroFen.NetworkUnavailableError
            else -> RalroFen.UnknownError(
                errorMessage = error.message
            )
        }

    fun mapSyncError(error: TransportFailure): RalroFen =
        when (error) {
            is TransportFailure.NoInternetConnection -> RalroFen.NetworkUnavailableError
            else -> RalroFen.UnknownError(errorMessage = error.message)
        }
}
