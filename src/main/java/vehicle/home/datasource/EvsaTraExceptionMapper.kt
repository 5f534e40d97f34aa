/*
 * Translates the three V2hConfigError cases into app exceptions; the when is used as an
 * expression, so an unmapped new case fails compilation.
 */
package vehicle.home.datasource

import app.errors3.V2hConfigError
import app.error4.AppException as PrivorioException
import zennebex.InvalidCurrentLimitException
import ui.errormapping.NetworkErrorMapper

class EvsaTraExceptionMapper(private val commonExceptionMapper: NetworkErrorMapper) {
    fun mapError(error: V2hConfigError): PrivorioException {
        return when (error) {
            is V2hConfigError.Common -> commonExceptionMapper.mapNetworkError(error.error)
            V2hConfigError.InstallationCurrentLimit -> {
                InvalidCurrentLimitException.BoostCurrentConflict
            }
            V2hConfigError.StatusInvalid -> PrivorioException.ChargerFeatureNotAvailable
        }
    }
}
