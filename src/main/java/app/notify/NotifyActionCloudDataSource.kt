/*
 * Sends an action notification to the cloud: the mapper builds the request body, which is wrapped
 * as a JSON:API request of type charger_notify and sent through CloudApi, with failures converted
 * by toApiError.
 */
package app.notify

import app.notification.entity.ActionNotification
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import api.error.JsonApiRequest
import api.error.JsonApiRequestData

internal class NotifyActionCloudDataSource(
    private val api: CloudApi,
    private val mapper: NotifyActionMapper
) {

    companion object {}

    suspend fun notifyAction(actionNotification: ActionNotification): PrivorioResult<SdkInternalError, Unit> {
        val notifyCharger = mapper.toNotifyRequest(actionNotification)
        // actionNotification.value is both the JSON:API resource id here and the path argument to
        // notifyCharger below.
        val request = JsonApiRequest(JsonApiRequestData(actionNotification.value, "charger_notify", notifyCharger))

        // Success passes the Unit value through unchanged, and only failures are rewrapped.
        return when (val result = api.notifyCharger(actionNotification.value, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
