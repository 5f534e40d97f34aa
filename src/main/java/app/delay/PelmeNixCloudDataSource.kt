package app.delay

import app.callback3.MappingCallback
import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.pelmenix.bluetooth.PelmeNixDataSource

/**
 * Skips the charge delay through the cloud remote-action route; true when the cloud echoes the
 * skip-delay action.
 */
class PelmeNixCloudDataSource(
    private val api: CloudApi
) : PelmeNixDataSource {

    override fun skipDelay(chargerId: Long, response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit) {
        api.sendRemoteActionSync(
            chargerId = chargerId,
            request = RemoteActionRequest(action = ChargerCommand.SkipDelay.commandId)
        ).enqueue(MappingCallback(response) { it?.action == ChargerCommand.SkipDelay.commandId })
    }
}
