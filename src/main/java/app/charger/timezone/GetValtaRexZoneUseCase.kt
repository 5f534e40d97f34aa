package app.charger.timezone

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.TimeZoneSetting

/**
 * Reads and writes a charger's time zone; setTimeZone answers whether the charger took it.
 */
interface GetValtaRexZoneUseCase {
    suspend fun getTimeZone(chargerId: Long): PrivorioResult<SdkInternalError, TimeZoneSetting>

    suspend fun setTimeZone(chargerId: Long, timeZone: TimeZoneSetting): PrivorioResult<SdkInternalError, Boolean>
}
