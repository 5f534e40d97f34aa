/*
 * Schedules one-time SyncBluetoothPinsWorker runs under one unique name. Each enqueueSync call
 * replaces any unfinished request with one that needs a connected network and starts after 2
 * seconds.
 */
package app.elroto

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.privorio.sdk.internal.evnorel.data.worker.SyncBluetoothPinsWorker
import java.util.concurrent.TimeUnit

class SyncPinsScheduler(
    private val workManager: WorkManager
) {

    private fun buildConnectedConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    fun enqueueSync() {
        val request = OneTimeWorkRequest.Builder(SyncBluetoothPinsWorker::class.java)
            .setConstraints(buildConnectedConstraints())
            .setBackoffCriteria(BackoffPolicy.LINEAR, MIN_DELAY_DURATION, MIN_DELAY_UNIT)
            .setInitialDelay(INITIAL_DELAY, TimeUnit.SECONDS)
            .build()
        workManager.beginUniqueWork(UNIQUE_WORK_ID, ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    private companion object {
        /**
         * This shared name makes REPLACE apply across separate enqueueSync calls.
         */
        private const val UNIQUE_WORK_ID = "sync_charger_pins"
        private const val INITIAL_DELAY = 2L
        private const val MIN_DELAY_DURATION = 1L
        private val MIN_DELAY_UNIT = TimeUnit.MINUTES
    }
}
