/*
 * Holds a charger notification's time, serial number, type and read flag.
 */
package charger.notification2

data class ChargerNotificationDto(
    val timestamp: Long,
    val serialNumber: Long,
    val notificationType: ChargerNotificationType,
    val read: Boolean,
) {

    companion object
}
