/*
 * Ties one connection channel to the shared connection manager and sync controller.
 * startConnection records the charger as connected over that channel and hands the sync controller
 * this session's feature source. reset clears the feature source, marks the charger not synced and
 * disconnects the manager. syncEntity copies a sync result into the in-memory source, then marks
 * the charger synced. syncFirmware schedules a firmware download when the charger has firmware but
 * no local copy is found.
 */
package app.connection.data

import app.bluetooth.logging.ChargerCapabilities
import app.charger.connection.ConnectionManager
import charger.sync.ChargerSyncController
import charger.worker.ChargerWorkScheduler
import app.di2.AppServices
import app.sync2.SyncEntity
import app.sync3.SyncState
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.updateFromSyncEntity
import com.privorio.sdk.model.PrivorioSoldeLor
import java.io.File
import privorio.ConnectionChannel

class ConnectionSession(
    private val connectionType: ConnectionChannel,
    private val featureDataSource: ChargerCapabilities,
    private val syncManager: ChargerSyncController,
    private val connectorManager: ConnectionManager,
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) {

    // True unless the charger's firmware directory holds at least one file.
    private fun isFirmwareAbsent(chargerId: Long): Boolean {
        // Resolves to <AppServices.privateDirectory>/<chargerId>/firmware. For example, charger 42
        // gives .../42/firmware.
        val dir = File(
            AppServices.privateDirectory,
            "$chargerId/firmware"
        )
        return if (dir.isDirectory) {
            // listFiles can return null on an I/O error, and that is treated as absent too. A
            // non-empty listing is therefore the only case that returns false.
            dir.listFiles().isNullOrEmpty()
        } else {
            true
        }
    }

    fun startConnection(chargerId: Long, soldeLor: PrivorioSoldeLor) {
        connectorManager.setChargerConnectedBy(
            chargerId,
            connectionType,
            soldeLor
        )
        syncManager.setConnectedDataSource(featureDataSource)
    }

    fun reset() {
        syncManager.updateStatus(SyncState.NotSynced())
        syncManager.setConnectedDataSource(null)
        connectorManager.disconnect()
    }

    fun syncEntity(syncEntity: SyncEntity) {
        // The in-memory source is updated before the Synced status and the entity are handed to
        // the sync controller.
        memoryJalraNiaSource.updateFromSyncEntity(syncEntity)
        syncManager.updateStatus(SyncState.Synced)
        syncManager.setSyncEntity(syncEntity)
    }

    fun syncFirmware() {
        if (memoryJalraNiaSource.soldeLor.hasChargerFirmware()) {
            val firmwareVersion = memoryJalraNiaSource.currentVersion
            if (isFirmwareAbsent(memoryJalraNiaSource.chargerId)) {
                // Both version arguments receive the same currentVersion. The download is
                // scheduled only when the firmware directory is missing or lists no files.
                ChargerWorkScheduler.dispatchFirmwareUpdate(
                    chargerId = memoryJalraNiaSource.chargerId,
                    latestAvailableFirmwareVersion = firmwareVersion,
                    nextVersion = firmwareVersion
                )
            }
        }
    }
}
