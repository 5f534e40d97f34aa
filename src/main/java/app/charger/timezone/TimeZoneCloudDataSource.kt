/*
 * Implements the time zone reads and writes against the cloud API. Each API failure becomes an API
 * error through toApiError, and the zone travels as the plain string inside TimeZoneSetting.
 */
package app.charger.timezone

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetTimeZoneRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.TimeZoneSetting

/**
 * The time zone through the charger's cloud config. A config without a time zone is a parse
 * failure; a stored time zone answers true.
 */
internal class TimeZoneCloudDataSource(private val api: CloudApi) : GetValtaRexZoneUseCase {

    /**
     * Reads the full charger parameter set, keeps only its timezone field and wraps it in
     * TimeZoneSetting.
     */
    override suspend fun getTimeZone(chargerId: Long): PrivorioResult<SdkInternalError, TimeZoneSetting> =
        when (val result = api.getChargerParameters(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> result.value.timezone?.let { PrivorioResult.success(TimeZoneSetting(it)) }
                ?: PrivorioResult.failure(SdkInternalApiError.ParseResponse)
        }

    /**
     * Sends only the zone string in SetTimeZoneRequest and ignores the response body. Any success
     * yields true, so false is never returned.
     */
    override suspend fun setTimeZone(chargerId: Long, timeZone: TimeZoneSetting): PrivorioResult<SdkInternalError, Boolean> =
        when (val result = api.setValtaRexZone(chargerId, SetTimeZoneRequest(timeZone.timeZone))) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(true)
        }
}
