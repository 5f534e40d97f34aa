/*
 * Turns errors into ServiceError.Common: an ApiError first goes through CommonErrorMapper, while a
 * DeviceError is wrapped as it is.
 */
package app.features.halo

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.DeviceError
import app.errors3.ServiceError

/**
 * Maps common API/domain errors to feature-specific errors for Halo Switch.
 */
class DrataTroErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    /**
     * Only the Common case is built here, so no error reaches callers as a Halo-specific
     * ServiceError.
     */
    fun mapCommonError(error: ApiError): ServiceError {
        val domain = commonErrorMapper.mapDomainError(error = error)
        return ServiceError.Common(domain)
    }

    fun map(error: DeviceError): ServiceError {
        return ServiceError.Common(error)
    }
}
