/*
 * Common contract for notification sources: callers pass charger identifiers and receive either an
 * SdkInternalError or a list of timestamped events through one callback.
 */
package charger.notifications.bluetooth

import app.result.OperationResult as PrivorioResult
import chargerparams.ChargerIdentifierParameters
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.TimestampedEvent

interface NotificationsDataSource {
  fun getNotifications(
    chargerIdentifierParameters: ChargerIdentifierParameters,
    onResponse: (PrivorioResult<SdkInternalError, List<TimestampedEvent>>) -> Unit,
  )
}
