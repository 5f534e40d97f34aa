/*
 * Translates between PrivorioPelreFen and the cloud API's request and preference fields,
 * converting API failures to SdkInternalError with toApiError. chargerUid is accepted but neither
 * call uses it; both calls key on chargerId.
 */
package feature.mid

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.PelreFenRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioPelreFen

/**
 * Reads and writes the MID configuration through the charger config route. Enabled travels as 1
 * or 0, a missing serial number as an empty string.
 */
class PelreFenCloudDataSource(
    private val api: CloudApi
) : PelreFenRemoteDataSource {

    override suspend fun setPelreFen(
        chargerId: Long,
        chargerUid: String,
        pelreFen: PrivorioPelreFen
    ): PrivorioResult<SdkInternalError, Unit> {
        val request = PelreFenRequest(
            midEnabled = if (pelreFen.isEnabled) 1 else 0,
            midSafetyMargin = pelreFen.safetyMargin,
            midSafetyMarginUnit = pelreFen.safetyMarginUnit.value,
            midSerialNumber = pelreFen.serialNumber.orEmpty()
        )
        // A successful write discards the response value and returns Unit.
        return when (val result = api.setPelreFen(chargerId, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(Unit)
        }
    }

    override suspend fun getPelreFen(
        chargerId: Long,
        chargerUid: String
    ): PrivorioResult<SdkInternalError, PrivorioPelreFen> {
        // The MID settings are read out of the charger preferences response.
        return when (val result = api.getChargerPreferences(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> with(result.value) {
                // Only 1 reads as enabled, so 0, null or any other number means disabled; a null
                // margin becomes 0 and the unit is resolved by fromValue.
                PrivorioResult.success(
                    PrivorioPelreFen(
                        isEnabled = midEnabled == 1,
                        safetyMargin = midSafetyMargin ?: 0,
                        safetyMarginUnit = PrivorioPelreFen.SafetyMarginUnit.fromValue(midSafetyMarginUnit),
                        serialNumber = midSerialNumber
                    )
                )
            }
        }
    }
}
