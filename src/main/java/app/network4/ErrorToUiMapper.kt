/*
 * Turns the app's domain error wrappers into UI errors. Every method does the same thing: it takes
 * the inner error out of the Common case and hands it to the shared NetworkErrorMapper. That
 * mapper's result is the only output. No method adds any handling of its own.
 */
package app.network4

import app.errors3.ChargerException
import app.errors3.ConnectionError
import app.errors3.RequestError
import app.errors3.ServiceException
import app.errors3.SessionError2
import app.errors3.ValidationError
import ui.errormapping.NetworkErrorMapper

/**
 * All six methods share the one injected mapper, so any change in how errors appear in the UI
 * belongs in NetworkErrorMapper.
 */
class ErrorToUiMapper(private val commonExceptionMapper: NetworkErrorMapper) {
    /**
     * Each `when` here has no else branch. It compiles only because Common is the only subtype of
     * the sealed error type, so adding a subtype will break this code at compile time.
     */
    fun mapSessionError(error: ServiceException) =
        when (error) {
            is ServiceException.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }

    fun mapPaymentError(error: ChargerException) =
        when (error) {
            is ChargerException.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }

    /**
     * The method name and its parameter type do not match in the same way as the others: this one
     * takes ConnectionError.
     */
    fun mapAuthError(error: ConnectionError) =
        when (error) {
            is ConnectionError.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }

    fun mapProxyError(error: RequestError) =
        when (error) {
            is RequestError.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }

    /**
     * This one takes ValidationError, despite its network-sounding name.
     */
    fun mapNetworkError(error: ValidationError) =
        when (error) {
            is ValidationError.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }

    fun mapChargingError(error: SessionError2) =
        when (error) {
            is SessionError2.Common -> {
                val exceptionError = error.error
                commonExceptionMapper.mapNetworkError(exceptionError)
            }
        }
}
