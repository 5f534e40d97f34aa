/*
 * Converts API and SDK failures into GridCodeError values. API errors pass through the shared
 * mapper and are wrapped as Common.
 */
package app.charger.gridcode

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.GridCodeError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class ErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {

    fun mapError(error: ApiError): GridCodeError {
        return GridCodeError.Common(commonErrorMapper.mapDomainError(error))
    }

    fun mapSdkError(error: SdkInternalError): GridCodeError {
        // Only a refused grid code save gets its own error; every other SDK error is turned into a
        // domain error and then mapped the same way as an API error.
        return when (error) {
            is SdkInternalDomainError.ChargerSaveGridCodeNotAllowed -> GridCodeError.StatusInvalid
            else -> mapError(error.toDomainError())
        }
    }
}
