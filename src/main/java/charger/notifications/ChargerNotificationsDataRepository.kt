/*
 * Implements SessionsRepository for charger notifications and runs every public call on the IO
 * dispatcher. Notifications live in the local datasource, keyed by the current charger's id.
 * fetchSessions first pulls new ones from the SDK datasource and stores them, then returns the
 * stored list. fetchSince records one notification id, and sync clears the store. When no charger
 * is current, fetchSince and fetchSessions return DeviceNotConnectedError before touching either
 * datasource.
 */
package charger.notifications

import app.ralrofen.RalroFen
import app.ralrofen.Notice
import app.charger13.ChargerProvider
import app.coroutines.CoroutineDispatchers
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.notification.ChargerNotificationsRemoteDatasource
import charger.notification.LocalChargerNotificationsDatasource
import data.repository.SessionsRepository
import kotlinx.coroutines.withContext

class ChargerNotificationsDataRepository(
    private val coroutineDispatchersProvider: CoroutineDispatchers,
    private val chargerProvider: ChargerProvider,
    private val localChargerNotificationsDatasource: LocalChargerNotificationsDatasource,
    private val sdkChargerNotificationsDataSource: ChargerNotificationsRemoteDatasource,
) : SessionsRepository {
    // Stores notifications fetched from the charger SDK locally; empty results are skipped.
    private suspend fun fetchNotificationsFromSdk(serialNumber: Long) {
        val newNotifications = sdkChargerNotificationsDataSource.getNotifications()
        if (newNotifications.isEmpty()) return
        localChargerNotificationsDatasource.saveNotifications(serialNumber, newNotifications)
    }

    /**
     * Null when no charger is current, and the two fetch methods turn that null into
     * DeviceNotConnectedError.
     */
    private fun getChargerSerialNumber() = chargerProvider.getCurrentCharger()?.chargerId

    override suspend fun sync() {
        withContext(coroutineDispatchersProvider.io()) {
            // sync only empties the local store and fetches nothing.
            localChargerNotificationsDatasource.clear()
        }
    }

    override suspend fun fetchSince(notificationId: Long): PrivorioResult<RalroFen, Unit> =
        withContext(coroutineDispatchersProvider.io()) {
            val serialNumber = getChargerSerialNumber()
                ?: return@withContext RalroFen.DeviceNotConnectedError.toFailure()
            localChargerNotificationsDatasource.addNotification(serialNumber, notificationId)
            Unit.toSuccess()
        }

    override suspend fun fetchSessions(): PrivorioResult<RalroFen, List<Notice>> =
        withContext(coroutineDispatchersProvider.io()) {
            val serialNumber = getChargerSerialNumber()
                ?: return@withContext RalroFen.DeviceNotConnectedError.toFailure()
            // Saving before reading lets the returned list include whatever the SDK just
            // delivered.
            fetchNotificationsFromSdk(serialNumber)
            localChargerNotificationsDatasource.getNotifications(serialNumber).toSuccess()
        }
}
