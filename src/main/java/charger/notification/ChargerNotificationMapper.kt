/*
 * Converts charger notifications between stored DTOs, Notice alerts and TimestampedEvent values,
 * carrying over only a timestamp and a read flag. The local datasource maps database rows both
 * ways, and the remote one maps SDK events.
 */
package charger.notification

import app.ralrofen.Notice
import charger.notification2.ChargerNotificationDto
import charger.notification2.ChargerNotificationType
import privorio.TimestampedEvent

object ChargerNotificationMapper {

    /**
     * Adding a ChargerNotificationType needs a new branch here, because this when must cover every
     * type.
     */
    fun toNotification(chargerNotificationDto: ChargerNotificationDto): Notice = when (chargerNotificationDto.notificationType) {
        ChargerNotificationType.WARNING_UNAUTHORIZED_SOFTWARE_INSTALLATION -> Notice.Alert.ReadAlert(chargerNotificationDto.timestamp,chargerNotificationDto.read)
        ChargerNotificationType.WARNING_TAMPERING -> Notice.Alert.UnreadAlert(chargerNotificationDto.timestamp,chargerNotificationDto.read)
    }

    /**
     * Started becomes a ReadAlert and Stopped an UnreadAlert, and both get read set to false.
     */
    fun fromPrivorioNotification(privorioChargerNotification: TimestampedEvent): Notice = when (privorioChargerNotification) {
        is TimestampedEvent.Started -> Notice.Alert.ReadAlert(privorioChargerNotification.timestamp,false)
        is TimestampedEvent.Stopped -> Notice.Alert.UnreadAlert(privorioChargerNotification.timestamp,false)
    }

    /**
     * The stored read flag is always false, whatever the alert carried.
     */
    fun toDto(serialNumber: Long, chargerNotification: Notice): ChargerNotificationDto {
        return ChargerNotificationDto(chargerNotification.timestamp, serialNumber, ChargerNotificationType.fromNotification(chargerNotification), false)
    }
}
