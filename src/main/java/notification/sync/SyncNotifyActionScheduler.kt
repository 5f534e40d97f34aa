/*
 * Enqueues one-time background work that runs SyncNotifyActionWorker through the injected
 * WorkManager, once the device has a network connection. Every call uses the same unique work
 * name, so requests made while earlier work is pending run one after another in a single chain
 * rather than side by side.
 */
package notification.sync

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.privorio.sdk.internal.actionNotification.data.worker.SyncNotifyActionWorker
import java.util.concurrent.TimeUnit

internal class SyncNotifyActionScheduler(
    private val workManager: WorkManager
) {

    private fun buildConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    fun enqueueSyncWork() {
        val request = OneTimeWorkRequestBuilder<SyncNotifyActionWorker>()
            .setConstraints(buildConstraints())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .setInitialDelay(2, TimeUnit.SECONDS)
            .build()
        // APPEND_OR_REPLACE puts the new request after any pending work of this name, but starts a
        // fresh chain if the earlier work failed or was cancelled.
        workManager
            .beginUniqueWork(
                WORK_REQUEST_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )
            .enqueue()
    }

    private companion object {
        const val WORK_REQUEST_NAME = "sync_action_notification"
    }
}
