/*
 * Starts a discharge through the cloud by sending a remote action for the given charger. It
 * reports true only when the response echoes the start-discharging command id. Call failures are
 * converted into SDK errors.
 */
package evsatra.data

import app.result.map
import app.result.mapError
import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class EvsaTraDischargingCloudDataSource(
    private val api: CloudApi
) : EvsaTraDischargingDataSource {

    override suspend fun startDischarging(
        chargerId: Long
    ): PrivorioResult<SdkInternalError, Boolean> {
        // A successful call whose response names another action still succeeds, but with false, so
        // callers must check the boolean and not just the result type.
        return api.sendRemoteAction(
            chargerId = chargerId,
            request = RemoteActionRequest(
                action = ChargerCommand.StartDischarging.commandId
            )
        ).map { response ->
            response.action == ChargerCommand.StartDischarging.commandId
        }.mapError { it.toApiError() }
    }
}
