/*
 * Converts check errors and SDK internal errors into InternetError or SymeToError results. Check
 * errors go through the availability mapper first, then the common domain mapper. Internal errors
 * go through the common internal mapper.
 */
package app.softwareupdate.domain

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.InternetError
import privorio.SymeToError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class UpdateErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
) {

    fun toUpdateFailure(error: CheckError): InternetError =
        InternetError.Common(commonErrorMapper.mapDomainError(availabilityErrorMapper.mapError(error)))

    fun toInternalErrorResult(error: SdkInternalError): InternetError =
        if (error.code == SdkInternalApiError.InternetConnectionNotAvailable.code) {
            InternetError.InternetConnectionNotAvailable
        } else {
            InternetError.Common(commonErrorMapper.mapInternalError(error))
        }

    /**
     * Uses the same two-step mapping as toUpdateFailure, but wraps the result as SymeToError.
     */
    fun toDomainFailure(error: CheckError): SymeToError =
        SymeToError.Common(commonErrorMapper.mapDomainError(availabilityErrorMapper.mapError(error)))
}
