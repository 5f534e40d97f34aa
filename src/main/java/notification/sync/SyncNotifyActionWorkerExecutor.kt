/*
 * Runs one sync pass for the pending action of the Notification type. It reads the action from
 * local storage, sends it to the remote data source, and deletes the local copy only after the
 * remote call succeeds. The outcome becomes a WorkManager Result, so the calling worker either
 * finishes or asks for a retry.
 */
package notification.sync

import app.result.flatMap
import app.result.fold
import app.result.mapError
import androidx.work.ListenableWorker.Result
import app.notification.entity.ActionNotificationError
import app.notification.entity.DropdownItem as NotifyActionType
import app.notification.local.NotifyActionLocalDataSource
import app.notify.NotifyActionCloudDataSource

internal class SyncNotifyActionWorkerExecutor(
    private val localDataSource: NotifyActionLocalDataSource,
    private val remoteDataSource: NotifyActionCloudDataSource,
) {

    suspend fun runSync(): Result = syncRestoreNotification()

    /**
     * The local read and the remote call are chained with flatMap, so the remote call runs only if
     * a pending action was found. Remote errors are wrapped in ConnectionError so that both steps
     * fail with ActionNotificationError and one fold can handle them. Since a retry leaves the
     * pending entry in place, the next run sends the same action again.
     */
    private suspend fun syncRestoreNotification(): Result {
        return localDataSource.getPendingActionNotificationByType(NotifyActionType.Notification)
            .flatMap { action ->
                remoteDataSource.notifyAction(action)
                    .mapError { ActionNotificationError.ConnectionError(it) }
            }
            .fold(
                ifFailure = {
                    when (it) {
                        // A NotFound failure ends the work as success, so it is never
                        // retried; only remote failures, wrapped as ConnectionError, ask for a
                        // retry.
                        ActionNotificationError.NotFound -> Result.success()
                        is ActionNotificationError.ConnectionError -> Result.retry()
                    }
                },
                ifSuccess = {
                    localDataSource.deletePendingActionNotificationByType(
                        NotifyActionType.Notification
                    )
                    Result.success()
                }
            )
    }
}
