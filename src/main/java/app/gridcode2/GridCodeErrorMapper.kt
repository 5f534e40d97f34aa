/*
 * Turns any exception from grid code operations into a GridCodeException. Existing
 * GridCodeExceptions pass through, SDK errors are refined, and API errors go to the common mapper.
 * Anything else is first wrapped as an SDK error.
 */
package app.gridcode2

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.GridCodeException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class GridCodeErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
) {
    private fun mapSdkError(error: SdkInternalError): GridCodeException =
        when (error) {
            is SdkInternalDomainError.ChargerSaveGridCodeNotAllowed -> GridCodeException.SaveGridCodeNotAllowed
            else -> toFeatureError(error.toDomainError())
        }

    fun toFeatureError(error: Exception): GridCodeException = when (error) {
        is GridCodeException -> error
        is SdkInternalError -> mapSdkError(error)
        is ApiError -> GridCodeException.GridCodeCommonError(commonErrorMapper.mapDomainError(error = error))
        is CheckError -> mapSdkError(SdkInternalDomainError.ChargerFeatureNotAvailable)
        else -> mapSdkError(SdkInternalError(description = error.message.orEmpty()))
    }
}
