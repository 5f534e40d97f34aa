/*
 * Reboots a charger through the cloud API by sending a remote action carrying the reboot command
 * id. The call succeeds with true only when the action echoed in the response equals that id. Any
 * other action gives a successful false, and API errors are converted with toApiError.
 */
package feature.reboot

import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class RebootCloudDataSource(
    private val api: CloudApi,
) : RebootDataSource {
    override suspend fun reboot(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val response = api.sendRemoteAction(
            chargerId,
            RemoteActionRequest(ChargerCommand.Reboot.commandId),
        )
        val actionResult = when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> PrivorioResult.success(response.value.action == ChargerCommand.Reboot.commandId)
        }
        return when (actionResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(actionResult.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(actionResult.value)
        }
    }
}
