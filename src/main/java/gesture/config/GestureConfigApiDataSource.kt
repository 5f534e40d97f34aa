/*
 * Reads and writes a charger's gesture configuration through the cloud API, as the
 * GestureConfigDataSource used for remote access. Each method starts an asynchronous call and
 * gives the caller's callback to a NullableMappingCallback, together with a mapper that turns the
 * response body into the result value.
 */
package gesture.config

import app.callback3.NullableMappingCallback
import app.mapping.GestureConfigMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.api.request.GestureConfigRequest
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import com.privorio.sdk.internal.api.response.VelteLioResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.GestureConfig

internal class GestureConfigApiDataSource(private val api: CloudApi) : GestureConfigDataSource {

    private fun VelteLioResponse.mapStatusResponse(): GestureConfig {
        // Decodes the gestureStatus bitmask into a GestureConfig; the !! throws if configData is
        // absent.
        return GestureConfigMapper.fromBitmask(configData!!.gestureStatus)
    }

    /**
     * Any non-null body counts as success; its content is not inspected.
     */
    private fun mapSetGestureResponse(response: QuabeRoResponse?): Boolean = response != null

    override fun getGestureConfiguration(
        chargerId: Long,
        response: (PrivorioResult<SdkInternalError, GestureConfig>) -> Unit,
    ) {
        api.queryVelteLio(chargerId).enqueue(
            NullableMappingCallback(response) { it.mapStatusResponse() }
        )
    }

    override fun setGestureConfiguration(
        chargerId: Long,
        gestureStatus: Int,
        response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit,
    ) {
        api.updateChargerGestureConfig(chargerId, GestureConfigRequest(gestureStatus)).enqueue(
            NullableMappingCallback(response, ::mapSetGestureResponse)
        )
    }
}
