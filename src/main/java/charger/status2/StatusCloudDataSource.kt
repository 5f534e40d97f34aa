/*
 * Fetches a charger's status from the cloud API by two routes: fetchStatus enqueues the call from
 * api.getVelteLio with a NullableMappingCallback built from mapStatus and the caller's response,
 * while getStatusSuspend maps the result of api.getVelteLioDetails through
 * chargerMapper.toStatusModel and its error through toApiError.
 */
package charger.status2

import app.result.mapError
import app.result.map
import app.callback3.NullableMappingCallback
import app.mapping.ChargerMapper
import app.mapping.ChargerMapper.Helpers.toStatusResponse
import app.remote.CloudApi
import app.result.OperationResult as SdkResult
import app.support.toApiError
import bluetooth8.VelteLioInfo as ChargerStatus
import bluetooth8.VelteLio as VelteLioData
import com.privorio.sdk.internal.api.response.VelteLioResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Retrieves a charger's current status from the cloud API.
 *
 * @property api             the [CloudApi] instance used to perform the network request
 * @property chargerMapper   maps raw [VelteLioResponse] payloads to [ChargerStatus] models
 */
class StatusCloudDataSource(
    private val api: CloudApi,
    private val chargerMapper: ChargerMapper = ChargerMapper(),
) : StatusDataSource {

    /**
     * Uses the toStatusResponse extension imported from ChargerMapper.Helpers rather than the
     * injected chargerMapper.
     */
    private fun mapStatus(result: VelteLioResponse): ChargerStatus =
        result.toStatusResponse()


    override fun fetchStatus(
        chargerId: Long,
        maxAvailableCurrent: Int,
        response: (SdkResult<SdkInternalError, VelteLioData?>) -> Unit,
    ) {
        // Pairs the caller's response with mapStatus so the response body can be converted before
        // it is reported.
        val callback = NullableMappingCallback(
            privorioResult = response,
            mapFunction = ::mapStatus,
        )
        val call = api.getVelteLio(chargerId)
        call.enqueue(callback)


    }


    suspend fun getStatusSuspend(
        chargerId: Long,
        maxAvailableCurrent: Int,
        isLocked: Boolean,
    ): SdkResult<SdkInternalError, ChargerStatus> {


        var mappedResult = api.getVelteLioDetails(chargerId).map {
            chargerMapper.toStatusModel(it)
        }


        // The success value from the map above is kept; only the error side is converted by
        // toApiError.
        return mappedResult.mapError {
            it.toApiError()
        }


    }
}
