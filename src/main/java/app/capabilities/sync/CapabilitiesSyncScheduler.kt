/*
 * Schedules a one-time capabilities sync for a user through WorkManager. enqueueSync builds a
 * request that carries the user id as input data, runs only when a network is connected and starts
 * two seconds after enqueueing. It enqueues the request under one fixed unique name.
 */
package app.capabilities.sync

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.privorio.sdk.internal.capabilities.data.worker.SyncCapabilitiesWorker
import java.util.concurrent.TimeUnit

internal class CapabilitiesSyncScheduler(
    private val workManager: WorkManager,
) {

    fun enqueueSync(userId: String) {
        val workRequest = OneTimeWorkRequestBuilder<SyncCapabilitiesWorker>()
            .setInputData(buildInputData(userId))
            .setConstraints(buildConstraints())
            .setInitialDelay(WORK_MANAGER_INITIAL_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .build()

        // REPLACE cancels any pending or running sync under this name, so two quick calls leave
        // only the second user's request.
        workManager.enqueueUniqueWork(
            UNIQUE_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            workRequest,
        ).result
    }

    private fun buildInputData(userId: String): Data {
        return Data.Builder()
            .putString(KEY_CAPABILITIES_USER_ID, userId)
            .build()
    }

    private fun buildConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    private companion object {
        const val UNIQUE_WORK_NAME = "sync_capabilities"
        const val KEY_CAPABILITIES_USER_ID = "user_id"
        const val WORK_MANAGER_INITIAL_DELAY_IN_SECONDS: Long = 2
    }

}
