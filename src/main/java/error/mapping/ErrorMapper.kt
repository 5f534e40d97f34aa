/*
 * Converts settings failures into the app-wide exception type, passing the network error wrapped
 * by the Common case to the NetworkErrorMapper.
 */
package error.mapping

import app.error4.AppException as AppError
import app.errors3.SettingsError
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(
    private val commonExceptionMapper: NetworkErrorMapper,
) {

    fun map(error: SettingsError): AppError {
        return when (error) {
            is SettingsError.Common -> commonExceptionMapper.mapNetworkError(error.error)
        }
    }
}
