package notification.sync

import app.result.mapError
import androidx.work.ListenableWorker.Result
import app.connectivity.ConnectivityConfig
import app.connectivity.NotifyActionType
import app.notification.local.NotifyActionLocalDataSource
import app.notify.NotifyActionCloudDataSource

internal class SyncNotifyActionWorkerExecutor(
    private val localDataSource: NotifyActionLocalDataSource,
    private val remoteDataSource: NotifyActionCloudDataSource,
) {

    suspend fun runSync(): Result = syncRestoreNotification()

    /**
     * Only RESTORE actions are synced.
     */
    private suspend fun syncRestoreNotification(): Result {
        return localDataSource.getPendingActionNotificationByType(NotifyActionType.RESTORE)
            .flatMap { action ->
                remoteDataSource.notifyAction(action)
                    .mapError { ConnectivityConfig.ConnectionError(it) }
            }
            .fold(
                onFailure = {
                    when (it) {
                        // A ConnectionAction failure ends the work as success, so it is never
                        // retried; only remote failures, wrapped as ConnectionError, ask for a
                        // retry.
                        ConnectivityConfig.ConnectionAction -> Result.success()
                        is ConnectivityConfig.ConnectionError -> Result.retry()
                    }
                },
                onSuccess = {
                    localDataSource.deletePendingActionNotificationByType(
                        NotifyActionType.RESTORE
                    )
                    Result.success()
                }
            )
    }
}
