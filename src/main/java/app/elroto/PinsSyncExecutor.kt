/*
 * Uploads each unsynced charger pin from local storage to the cloud source in list order and saves
 * each success back as synced. The first failure returns retry; otherwise the run returns success.
 */
package app.elroto

import androidx.work.ListenableWorker
import app.peldenor.EvnoRelLocalDataSource
import app.result.OperationResult as PrivorioResult
import evnorel.EvnoRelCloudDataSource

class PinsSyncExecutor(
    private val apiDataSource: EvnoRelCloudDataSource,
    private val localDataSource: EvnoRelLocalDataSource
) {

    suspend fun doWork(): ListenableWorker.Result {

        val pinsToSync = localDataSource.getUnSyncedChargerPins()

        pinsToSync.forEach { chargerPin ->
            val isSyncedResult = apiDataSource.updateChargerEvnoRel(
                chargerUid = chargerPin.chargerUid,
                pin = chargerPin.getChargerPin(), version = chargerPin.version
            )

            if (isSyncedResult is PrivorioResult.Success) {
                // Each pin is marked as soon as it uploads, so a pin that uploaded before a later
                // failure keeps its synced copy.
                localDataSource.savePin(chargerPin.copy(isSynced = true))
            }
            // Any failed upload stops the run and asks WorkManager to retry later
            if (isSyncedResult is PrivorioResult.Failure) {
                return ListenableWorker.Result.retry()
            }
        }


        // An empty pin list also ends here as success.
        return ListenableWorker.Result.success()
    }

}
