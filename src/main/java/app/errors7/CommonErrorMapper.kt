package app.errors7

import app.error4.AppException
import privorio.errors.DeviceError
import ui.errormapping.ConfigurationErrorMapper

/**
 * Translates [DeviceError] subtypes to [AppException] types.
 *
 * The `when` is exhaustive over the sealed [DeviceError] type:
 * adding a new subtype to [DeviceError] causes a compile-time error here
 * until the mapper handles the new variant.
 */
class CommonErrorMapper(
    private val commonErrorMapper: ConfigurationErrorMapper,
) {

    /**
     * Only the inner error.error goes to the configuration mapper; the Common wrapper
     * itself is not passed on.
     */
    fun map(error: DeviceError): AppException =
        when (error) {
            is DeviceError.Common ->
                commonErrorMapper.mapConfigurationError(error.error)
        }
}
