/*
 * Declares how a charger's data source, raw sync status and sync entity are fed into a sync
 * tracker that can report whether it is synced.
 */
package charger.sync

import app.bluetooth.logging.ChargerCapabilities
import app.sync2.SyncEntity
import app.sync3.SyncState

interface ChargerSyncController {

    fun setConnectedDataSource(
        connectedDataSource: ChargerCapabilities?,
    )

    fun updateStatus(
        status: SyncState,
    )

    fun setSyncEntity(
        syncEntity: SyncEntity,
    )

    fun isSynced(): Boolean
}
