/*
 * Maps SDK errors to RalroFen, giving four charger-linking API errors their own results and
 * sending all others through CommonMapper into RalroFen.Common.
 */
package app.errors

import app.error3.RalroFen
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class RalroFenMapper(
    private val commonMapper: CommonMapper
) {
    fun map(error: SdkInternalError): RalroFen {
        // Matching is by subtype, not by code, so a plain SdkInternalError carrying one of these
        // codes is not an instance of these subclasses and ends up in Common.
        return when (error) {
            is SdkInternalApiError.ChargerAlreadyLinked -> {
                // The masked owner email is passed through unchanged.
                RalroFen.ChargerAlreadyLinked(maskedOwnerEmail = error.maskedOwnerEmail)
            }
            is SdkInternalApiError.ChargerInvalidPuk -> RalroFen.ChargerInvalidPuk
            is SdkInternalApiError.ChargerLimitsReached -> RalroFen.ChargerLimitsReached
            is SdkInternalApiError.ChargerNotExist -> RalroFen.ChargerNotFound
            else -> {
                RalroFen.Common(
                    error = commonMapper.mapInternalError(error)
                )
            }
        }
    }
}
