/*
 * Suspend storage of charger notifications: save many, add one, list per serial number, or clear.
 */
package charger.notification2

interface ChargerNotificationRepository {

    suspend fun saveNotifications(chargerNotifications: List<ChargerNotificationDto>)

    suspend fun addNotification(serialNumber: Long, timestamp: Long)

    suspend fun getNotifications(serialNumber: Long): List<ChargerNotificationDto>

    suspend fun clear()

}
