/*
 * Fetches a charger's notifications over the cloud API and passes them to the caller's callback as
 * timestamped events. getNotifications wraps the callback in a NullableMappingCallback with
 * mapArrayResponse as its mapper, then enqueues the request so the mapping runs when the reply
 * arrives.
 */
package charger.notifications.bluetooth

import app.callback3.NullableMappingCallback
import app.mapping.NotificationMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import chargerparams.ChargerIdentifierParameters
import com.privorio.sdk.internal.api.response.entity.ChargerNotificationResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import privorio.TimestampedEvent

internal class ApiNotificationsRepository(private val api: CloudApi) : NotificationsDataSource {

  private fun mapArrayResponse(
    jsonArrayApiResponse: JsonApiArrayResponse<ChargerNotificationResponse>,
  ) =
      jsonArrayApiResponse.data.mapNotNull {
        // Any entry for which the mapper returns null is dropped, so the result can be shorter
        // than the response data.
        NotificationMapper.toNotification(it?.attributes)
      }

  override fun getNotifications(
    chargerIdentifierParameters: ChargerIdentifierParameters,
    onResponse: (PrivorioResult<SdkInternalError, List<TimestampedEvent>>) -> Unit,
  ) {
    val callback = NullableMappingCallback(
      onResponse, ::mapArrayResponse,
    )
    // Without a charger UID no request is made, and the callback gets a ChargerUidNotFound failure
    // at once, on the calling thread.
    chargerIdentifierParameters.chargerUid?.let {
      api.getSecurityWarnings(it).enqueue(callback)
    } ?: onResponse(SdkInternalDomainError.ChargerUidNotFound.toFailure())
  }
}
