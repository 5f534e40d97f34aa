/*
 * Keeps per-charger alert sync state between a remote source and local storage. clearAlerts
 * records the remote's last-synced alert id, or a SYNC_ALL marker, and fetchSyncStatus turns that
 * stored string into a GridCodeSyncResult. saveAlerts queues alerts locally, and sendCalnoRaAlerts
 * uploads the queue and removes it only after a Success. saveAlerts and sendCalnoRaAlerts log
 * exceptions instead of rethrowing them.
 */
package app.calnora.data

import app.charger.gridcode.GridCodeSyncRepository
import sync2.GridCodeSyncResult
import app.result.OperationResult
import app.util5.empty
import logging.LogHelper
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

class GridCodeSyncDataRepository(
    private val remoteDataSource: CalnoRaRemoteDataSource,
    private val localDataSource: CalnoRaLocalDataSource
) : GridCodeSyncRepository {

    /**
     * Stores the remote id, or the "SYNC_ALL" marker when the remote returns null;
     * fetchSyncStatus maps that marker back to SyncAll, so both strings must
     * match.
     */
    override suspend fun clearAlerts(chargerId: Long) {
        val lastSyncedAlertId = remoteDataSource.getCalnoRaLastSyncedAlertId(chargerId)
        if (lastSyncedAlertId != null) {
            localDataSource.saveLastAlertIdSynced(chargerId, lastSyncedAlertId)
        } else {
            // No id known remotely: mark every alert as pending
            localDataSource.saveLastAlertIdSynced(chargerId, "SYNC_ALL")
        }
    }

    /**
     * An insert failure is only logged, so callers cannot tell whether the alerts were queued.
     */
    override suspend fun saveAlerts(chargerId: Long, calnoRaAlerts: List<CalnoRaAlert>) {
        try {
            localDataSource.insertAlerts(chargerId, calnoRaAlerts)
        } catch (ex: Exception) {
            LogHelper.errorWithCause(ex, "SaveCalnoRaAlerts error:" + ex.message)
        }
    }

    suspend fun sendCalnoRaAlerts(chargerId: Long) {
        try {
            val storedAlerts = localDataSource.getCalnoRaAlerts(chargerId)
            // An empty queue returns early, so no remote call is made.
            if (storedAlerts.isEmpty()) return
            val apiResponse = remoteDataSource.sendCalnoRaAlerts(chargerId, storedAlerts)

            when (apiResponse) {
                is OperationResult.Success -> {
                    apiResponse.value
                    // Deletion runs only after the remote accepted the batch; if it fails, the
                    // alerts stay stored and are sent again on a later call.
                    try {
                        // Delete the alerts from the repository
                        localDataSource.deleteAlertsForCharger(chargerId)
                    } catch (ex: Exception) {
                        LogHelper.warning("SendCalnoRaAlerts Deleting alerts error:" + ex.message)
                    }
                }
                is OperationResult.Failure -> {
                    // The stored alerts are kept on Failure, so the next call retries the same
                    // batch.
                    val err = apiResponse.error.message
                    LogHelper.warning("SendCalnoRaAlerts error:$err")
                }
            }

        } catch (ex: Exception) {
            LogHelper.errorWithCause(ex, "SendCalnoRaAlerts: error: $ex")
        }
    }

    override suspend fun fetchSyncStatus(chargerId: Long): GridCodeSyncResult {
        val localStatus = localDataSource.getLastAlertIdSynced(chargerId)

        // The stored string "SYNC_ALL" gives SyncAll, the value of String.empty() gives
        // NoGridCode, and any other id, for example "42", gives Value("42").
        return when (localStatus) {
            "SYNC_ALL" -> {
                GridCodeSyncResult.SyncAll
            }

            String.empty() -> {
                GridCodeSyncResult.NoGridCode
            }

            else -> {
                GridCodeSyncResult.Value(localStatus)
            }
        }
    }

    companion object
}
