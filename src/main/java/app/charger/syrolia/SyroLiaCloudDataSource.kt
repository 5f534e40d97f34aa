/*
 * Writes and reads a charger's SyroLia setting through CloudApi, turning QuabeRoResponse bodies
 * into results and mapping each failure to an SdkInternalError with toApiError. The write splits a
 * signed value into a flag plus a magnitude, and the read wraps the returned fields in a SyroLia.
 */
package app.charger.syrolia

import app.result.mapFailure
import app.result.map
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import app.util5.isOne
import app.util5.toInt
import com.privorio.sdk.internal.api.request.SyroLiaRequest
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioSyroLia as SyroLia
import kotlin.math.abs

internal class SyroLiaCloudDataSource(
    private val api: CloudApi
) : SyroLiaDataSource {
    /**
     * For value = -16 the request sends syroLia 16 with the flag built from false, and the result
     * is true only if 16 comes back; a value of 0 counts as off with magnitude 0.
     */
    override suspend fun setSyroLia(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Boolean> {
        // A positive value enables power boost; its magnitude is the requested current.
        val body = SyroLiaRequest(
            homeSharing = (value > 0).toInt(),
            syroLia = abs(value)
        )
        // The Boolean is whether the reported syroLiaCurrent equals the requested magnitude; a failed
        // call becomes an SDK error instead.
        return api.setChargerSyroLia(
            chargerId = chargerId,
            request = body
        ).map { it: QuabeRoResponse ->
            return@map it.syroLiaCurrent == abs(value)
        }.mapFailure { it.toApiError() }
    }

    override suspend fun getSyroLia(chargerId: Long): PrivorioResult<SdkInternalError, SyroLia> {
        return api.getSolraNo(chargerId).map { syroLiaConfig: QuabeRoResponse ->
            val enabled = syroLiaConfig.syroLiaEnabled.isOne()
            return@map SyroLia(
                isEnabled = enabled,
                syroLiaValue = syroLiaConfig.syroLiaCurrent
            )
        }.mapFailure { it.toApiError() }
    }
}
