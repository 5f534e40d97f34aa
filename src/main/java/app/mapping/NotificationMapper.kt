/*
 * Turns charger notification data into timestamped events and converts timestamps from seconds to
 * milliseconds. The list form keeps only tampering entries, as Stopped events, while the single
 * form maps both warning types.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.ChargerNotificationResponse
import com.privorio.sdk.internal.api.response.entity.SecurityWarningType
import bapi.response.entity.ChargerNotificationEntity
import privorio.TimestampedEvent
import java.util.concurrent.TimeUnit

object NotificationMapper {

    /**
     * Only notificationType 0 becomes a tampering (Stopped) event, with seconds converted to milliseconds.
     * All other types are dropped, so the output can be shorter than the input.
     */
    fun toTimedWarnings(notificationEntities: List<ChargerNotificationEntity>): List<TimestampedEvent.Stopped> {
        return notificationEntities.mapNotNull {
            when (it.notificationType) {
                0 -> TimestampedEvent.Stopped(TimeUnit.SECONDS.toMillis(it.timestampInSecondsUtc))
                else -> null
            }
        }
    }

    fun toNotification(notificationResponse: ChargerNotificationResponse?): TimestampedEvent? {
        // A null response or a null type returns null. After this line notificationResponse is
        // smart-cast to non-null.
        val type = notificationResponse?.type ?: return null

        // There is no else branch: tampering gives Stopped and unauthorised software gives
        // Started. For example, 90 seconds becomes 90000 ms.
        return when (type) {
            SecurityWarningType.TAMPERING_TYPE -> {
                TimestampedEvent.Stopped(TimeUnit.SECONDS.toMillis(notificationResponse.timestampInSecondsUTC))
            }
            SecurityWarningType.UNAUTHORISED_SOFTWARE_TYPE -> {
                TimestampedEvent.Started(TimeUnit.SECONDS.toMillis(notificationResponse.timestampInSecondsUTC))
            }
        }
    }
}
