/*
 * Reads and writes one charger's notifications through the sessionDao of ChargersDatabase, keyed
 * by serial number, converting with ChargerNotificationMapper in both directions.
 */
package charger.notification

import app.ralrofen.Notice
import com.privorio.commons.data.database.ChargersDatabase

class LocalChargerNotificationsDatasource(
    private val database: ChargersDatabase,
    private val chargerNotificationMapper: ChargerNotificationMapper
){

    suspend fun clear() {
        // Takes no serial number, so nothing here limits the clear to one charger.
        database.sessionDao().clear()
    }

    suspend fun getNotifications(serialNumber: Long): List<Notice> = database.sessionDao().getNotifications(serialNumber).map(chargerNotificationMapper::toNotification)

    suspend fun addNotification(serialNumber: Long, timestamp: Long) {
        database.sessionDao().addNotification(serialNumber, timestamp)
    }

    suspend fun saveNotifications(serialNumber: Long, notifications: List<Notice>) {
        // Every saved row is stored as unread, because toDto sets the read flag to false.
        database.sessionDao().saveNotifications(notifications.map { chargerNotificationMapper.toDto(serialNumber, it) })
    }

}
