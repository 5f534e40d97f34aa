/*
 * Turns charger SDK errors into AppException values, and common errors go to the shared
 * configuration mapper.
 */
package app.automaticupdates3

import ui.errormapping.ConfigurationErrorMapper as CommonErrorMapper
import app.error4.AppException
import privorio.errors.SymeToError

class ConfigurationErrorMapper(private val configurationCommonErrorMapper: CommonErrorMapper) {
    /**
     * IncompatibleCharger becomes GenericError with its message, or "Unknown error" when the
     * message is null.
     */
    fun mapError(error: SymeToError): AppException =
        when (error) {
            is SymeToError.Common -> configurationCommonErrorMapper.mapConfigurationError(error.error)
            is SymeToError.IncompatibleCharger -> AppException.GenericError(error.message ?: "Unknown error")
        }
}
