/*
 * Maps a CommonError to an AppException. The connectivity, unsupported-feature and expired-token
 * cases each get their own exception, and the rest become GenericError.
 */
package ui.errormapping

import app.error4.AppException
import privorio.errors.CommonError

class ConfigurationErrorMapper {

    fun mapConfigurationError(configurationError: CommonError): AppException = when (configurationError) {
        CommonError.InternetConnectionNotAvailable -> AppException.InternetConnectionNotAvailable
        CommonError.NotSupported -> AppException.ChargerFeatureNotAvailable
        CommonError.TokenExpired -> AppException.TokenExpired
        // AdminRoleRequired has no exception of its own, so it is reported as a GenericError
        // carrying the error's message.
        CommonError.AdminRoleRequired, is CommonError.Generic -> AppException.GenericError(configurationError.message)
    }
}
