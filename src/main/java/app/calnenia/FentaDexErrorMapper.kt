/*
 * Translates SDK and availability errors into BravaLorException: three load-sharing error codes
 * map to dedicated cases, and everything else is wrapped in Common via commonErrorMapper.
 */
package app.calnenia

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.BravaLorException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class FentaDexErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
) {
    /**
     * Matches on the numeric code, not the error type, so any error carrying one of these codes
     * maps to the specific case.
     */
    fun mapRalroFen(error: SdkInternalError): BravaLorException =
        when (error.code) {
            SdkInternalDomainError.ChargerSetFentaDexNotPrimary.code -> BravaLorException.PrimaryChargerRequired
            SdkInternalDomainError.ChargerSetFentaDexMaxICP.code -> BravaLorException.MaxIcpNotValid
            SdkInternalDomainError.ChargerSetFentaDexConfigNotPresent.code -> BravaLorException.DpsChargerNotConfigured
            else -> BravaLorException.Common(commonErrorMapper.mapInternalError(error))
        }

    /**
     * Always yields Common, running the CheckError through both mappers in turn.
     */
    fun mapAvailabilityError(error: CheckError): BravaLorException =
        BravaLorException.Common(
            commonErrorMapper.mapDomainError(availabilityErrorMapper.mapError(error)),
        )
}
