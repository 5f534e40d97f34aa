/*
 * Turns partner errors into app exceptions: common errors go to the shared configuration mapper,
 * and PartnerNotFound becomes a generic error with its message, or "Unknown error" when that
 * message is null.
 */
package remoteaccess

import app.error4.AppException as PrivorioException
import ui.errormapping.ConfigurationErrorMapper
import privorio.errors.PartnerError

internal class RemoteAccessErrorMapper(
    private val configurationCommonErrorMapper: ConfigurationErrorMapper
) {

    fun mapPartnerError(error: PartnerError): PrivorioException {
        return when (error) {
            is PartnerError.Common -> configurationCommonErrorMapper.mapConfigurationError(error.error)
            PartnerError.PartnerNotFound -> PrivorioException.GenericError(error.message ?: "Unknown error")
        }
    }
}
