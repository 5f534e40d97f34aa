package app.session2

import app.errors3.ReservationError
import app.notification.entity.ActionNotification
import app.notification.entity.DropdownItem
import app.notification.local.NotifyActionLocalDataSource
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import notification.sync.SyncNotifyActionScheduler

/**
 * requestSession keeps the action pending on the phone; reset queues SyncNotifyActionWorker, which
 * sends what is pending to the cloud.
 */
internal class NotifyActionDataRepository(
    private val localDataSource: NotifyActionLocalDataSource,
    private val syncScheduler: SyncNotifyActionScheduler,
) : ChargerSessionSource {

    override fun reset() = syncScheduler.enqueueSyncWork()

    override suspend fun requestSession(chargerUid: String, type: DropdownItem): PrivorioResult<ReservationError, Unit> {
        localDataSource.addActionNotification(ActionNotification(value = chargerUid, type = type))
        return toSuccess(Unit)
    }
}
