/*
 * Sends start and stop charging commands to the cloud API as remote actions identified by their
 * command id, and converts API failures into SDK errors. Both public methods go through
 * sendRequest, which treats a response as success only when its action matches the requested
 * command id.
 */
package app.charging4

import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.mapError
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ChargingCloudDataSource(
    private val api: CloudApi,
) : ChargingDataSource {

    override suspend fun stopCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        // Stop uses the command that ends either charging or discharging.
        return sendRequest(chargerId, ChargerCommand.StopChargingOrDischarging)
    }

    override suspend fun startCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        return sendRequest(chargerId, ChargerCommand.StartCharging)
    }

    private suspend fun sendRequest(
        chargerId: Long,
        chargingRemoteAction: ChargerCommand
    ): PrivorioResult<SdkInternalError, Unit> {
        return api
            .sendRemoteAction(
                chargerId = chargerId,
                request = RemoteActionRequest(action = chargingRemoteAction.commandId)
            )
            .mapError { it.toApiError() }
            .flatMap { response ->
                // The action is only accepted when the charger echoes the requested command
                if (response.action == chargingRemoteAction.commandId) {
                    Unit.toSuccess()
                } else {
                    // A response naming a different action is reported as an unknown API error.
                    // For example, a StartCharging request answered with the stop action id fails
                    // here.
                    SdkInternalApiError.Unknown.toFailure()
                }
            }
    }
}
