/*
 * Asks the cloud API to send a charger the internal software update command and reports whether it
 * was accepted. The first when yields true only if the returned action equals the command id that
 * was sent. The second when converts a failure's error with toApiError.
 */
package app.softwareupdate.remote

import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class SoftwareUpdateCloudDataSource(private val api: CloudApi) {

    suspend fun updateViaCloud(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {

        val body = RemoteActionRequest(ChargerCommand.InternalSoftwareUpdate.commandId)

        val updateAccepted = when (val response = api.sendRemoteAction(chargerId, body)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                response.value.action == ChargerCommand.InternalSoftwareUpdate.commandId
            )
        }

        // Success values pass through unchanged; only the error side is converted.
        return when (updateAccepted) {
            is PrivorioResult.Failure -> PrivorioResult.failure(updateAccepted.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(updateAccepted.value)
        }
    }
}
