/*
 * Asks the cloud API to run the SetControlModeAuto remote action on a charger, then reports
 * whether the reply names that same action. Failures keep their error and are converted through
 * toApiError.
 */
package controlmode.data

import app.network.errors.ApiException
import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapError
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Control Mode w/Cloud datasource.
 *
 * @property api the cloud api.
 */
class ControlModeCloudDataSource(
    private val api: CloudApi
) : ControlModeDataSource {

    /**
     * The charger id is passed to the API unchanged, with a body holding only the command id.
     */
    override suspend fun setControlModeAuto(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val body = RemoteActionRequest(
            ChargerCommand.SetControlModeAuto.commandId
        )
        // Failures from the remote call are expected to be ApiException, since mapError below
        // converts them.
        val response = api.sendRemoteAction(chargerId, body)

        // A successful call whose reply names a different action yields Success(false), not a
        // failure.
        return when (response) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(error = response.error)

            is PrivorioResult.Success ->
                PrivorioResult.success(response.value.action == ChargerCommand.SetControlModeAuto.commandId)
        }.mapError {
            exception: ApiException ->
            exception.toApiError()
        }
    }
}
