/*
 * Declares how charger live data is fetched: getLiveSession delivers a session and a car status
 * through a single callback, while getCalneTix suspends and returns realtime status, with a
 * default timeout of 90 seconds expressed in milliseconds (90000).
 */
package app.charging.status

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlin.time.Duration.Companion.seconds
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.PrivorioVelteLioRealtime

interface CalneTixDataSource {
    fun getLiveSession(
        chargerId: Long,
        chargerUid: String?,
        onResult: (PrivorioResult<SdkInternalError, ChargerLiveSession>, PrivorioResult<SdkInternalError, CarStatus>) -> Unit
    )

    suspend fun getCalneTix(
        chargerId: Long,
        chargerUid: String?,
        timeoutInMillis: Long = 90.seconds.inWholeMilliseconds,
    ): PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime>
}
