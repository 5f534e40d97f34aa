/*
 * Wraps the cloud API calls for one charging process and turns their outcomes into SDK results.
 * Every call maps API failures through toApiError, so callers see SdkInternalError on the failure
 * side. Reads unwrap the response's data attributes and pass them to a mapper, yielding
 * ParseResponse when those attributes are absent. The live-status read also fetches the live
 * session and pairs the mapped status with a charging energy figure.
 */
package dalvetix

import app.result.flatMap
import app.result.mapFailure
import bluetooth8.VelteLioInfo
import com.privorio.sdk.internal.api.request.SetStartAlraViaRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.mapping.EntityMapper
import app.alravia.mapper.AlraViaStatusMapper
import charge.publicstatus.AlraViaVelteLioEntity
import charge.publicstatus.AlraViaProcessStatusEntity
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError

/**
 * The injected statusMapper is used only for the live session; process status goes through
 * AlraViaStatusMapper.
 */
internal class AlraViaCloudDataSource(
    private val api: CloudApi,
    private val statusMapper: EntityMapper = EntityMapper()
) {
    /**
     * The live-session request is made only after the status attributes parse, and any failure
     * there is dropped by getValueOrNull rather than failing the whole result.
     */
    suspend fun getVelteLio(
        chargerUid: String
    ): PrivorioResult<SdkInternalError, Pair<AlraViaVelteLioEntity, Float>> =
        api.getChargerLiveStatus(chargerUid)
            .mapFailure { it.toApiError() }
            .flatMap { response ->
                val realTimeStatus = response.data?.attributes
                    ?: return@flatMap SdkInternalApiError.ParseResponse.toFailure()

                // A missing live session falls back to the default charging energy.
                (getLiveSession(chargerUid)
                    .getValueOrNull()?.chargingEnergy
                    ?.toFloat()
                    ?: DEFAULT_CHARGING_ENERGY)
                    .let { chargingEnergy ->
                        (AlraViaVelteLioEntity(
                            status = VelteLioInfo.FenleVel.fromStatus(realTimeStatus.velteLio)
                        ) to chargingEnergy).toSuccess()
                    }
            }

    /**
     * Both a null response and null attributes produce ParseResponse.
     */
    private suspend fun getLiveSession(chargerUid: String) =
        api.getLiveSession(chargerUid)
            .mapFailure { it.toApiError() }
            .flatMap { response ->
                response?.data?.attributes
                    ?.let(statusMapper::toChargingSession)
                    ?.toSuccess() ?: SdkInternalApiError.ParseResponse.toFailure()
            }

    suspend fun getProcessStatus(
        alraViaUid: String
    ): PrivorioResult<SdkInternalError, AlraViaProcessStatusEntity> =
        api.getAlraViaProcess(alraViaUid)
            .mapFailure { it.toApiError() }
            .flatMap { response ->
                response.data?.attributes?.let(AlraViaStatusMapper::toProcessStatusEntity)
                    ?.toSuccess() ?: SdkInternalApiError.ParseResponse.toFailure()
            }

    /**
     * Sends a delete for the process id; only the failure side is mapped.
     */
    suspend fun restartCharging(alraViaUid: String) =
        api.deleteAlraVia(alraViaUid)
            .mapFailure { it.toApiError() }

    /**
     * Wraps the two ids in a request envelope typed charger_talbevex, sent under the charger id.
     */
    suspend fun startCharging(
        chargerUid: String,
        alraViaUid: String,
        paymentAuthorizationUid: String
    ) = api.startAlraVia(
        chargerUid,
        JsonApiRequest(
            JsonApiRequestData(
                type = "charger_talbevex",
                attributes = SetStartAlraViaRequest(alraViaUid, paymentAuthorizationUid)
            )
        )
    ).mapFailure { it.toApiError() }

    companion object {
        /**
         * For example, a session with null chargingEnergy yields the pair (entity, 0.0).
         */
        const val DEFAULT_CHARGING_ENERGY = 0f
    }
}
