/*
 * Turns an ActionError into a PrivorioException; the when has one branch, so each Common error
 * goes to ConfigurationErrorMapper.
 */
package app.errors8

import app.error4.AppException as PrivorioException
import ui.errormapping.ConfigurationErrorMapper
import privorio.errors.ActionError

class ErrorMapper(
    private val commonErrorMapper: ConfigurationErrorMapper
) {

    fun map(error: ActionError): PrivorioException = when (error) {
        is ActionError.Common -> commonErrorMapper.mapConfigurationError(error.error)
    }
}
