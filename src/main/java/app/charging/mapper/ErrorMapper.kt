/*
 * Converts firmware-update errors between FirmwareException, ApiError and SDK internal errors, and
 * hands every Common case to CommonErrorMapper. toApiError unwraps Common through an internal
 * error into a domain error, while both from methods wrap their mapped input in Common.
 */
package app.charging.mapper

import app.errors.CommonErrorMapper
import app.errors3.FirmwareException
import app.error.ApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class ErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
) {

    fun toApiError(error: FirmwareException): ApiError {
        return when (error) {
            // A missing message becomes an empty string.
            FirmwareException.ChargerFirmwareAlreadyUpdating -> ApiError(message = error.message.orEmpty())
            is FirmwareException.Common ->
                commonErrorMapper.toInternalError(error.error).toDomainError()
        }
    }

    fun fromResultError(error: ApiError): FirmwareException = FirmwareException.Common(
        commonErrorMapper.mapDomainError(error)
    )

    fun fromSdkError(error: SdkInternalError): FirmwareException = FirmwareException.Common(
        commonErrorMapper.mapInternalError(error)
    )
}
