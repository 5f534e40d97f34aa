/*
 * Turns a DeviceCommandException into the app-wide PrivorioException by handing the wrapped error
 * of its Common case to NetworkErrorMapper.
 */
package evmero

import app.error4.AppException as PrivorioException
import app.errors3.DeviceCommandException
import ui.errormapping.NetworkErrorMapper

class EvmeRoErrorMapper(
    private val featureCommonExceptionMapper: NetworkErrorMapper,
) {
    /**
     * As an expression this when must be exhaustive, so adding a DeviceCommandException subtype
     * needs a branch here.
     */
    fun mapError(error: DeviceCommandException): PrivorioException =
        when (error) {
            is DeviceCommandException.Common ->
                featureCommonExceptionMapper.mapNetworkError(
                    error.error,
                )
        }
}
