/*
 * Sends the skip-delay command to a charger through the cloud API instead of Bluetooth, as a
 * remote action identified by ChargerCommand.SkipDelay's commandId. NullableMappingCallback
 * receives the reply and passes response a Boolean produced by isSuccessfulResponse.
 */
package privorio.pelmenix.bluetooth

import app.remote.ChargerCommand
import app.remote.CloudApi
import app.callback3.NullableMappingCallback
import app.result.OperationResult
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.api.response.RemoteActionResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class RemoteActionPelmeNixDataSource(
    private val api: CloudApi
) : PelmeNixDataSource {
    /**
     * True only when the action echoed in the reply is the skip-delay command id; any other action
     * gives false, not a failure.
     */
    private fun isSuccessfulResponse(result: RemoteActionResponse): Boolean =
        result.action == ChargerCommand.SkipDelay.commandId

    override fun skipDelay(chargerId: Long, response: (OperationResult<SdkInternalError, Boolean>) -> Unit) {
        val remoteActionCallback = NullableMappingCallback(
            privorioResult = response,
            mapFunction = ::isSuccessfulResponse
        )
        // skipDelay itself returns nothing; the callback given to enqueue is what delivers the
        // outcome to response.
        api.sendRemoteActionSync(
            chargerId = chargerId,
            request = RemoteActionRequest(action = ChargerCommand.SkipDelay.commandId)
        ).enqueue(remoteActionCallback)
    }
}
