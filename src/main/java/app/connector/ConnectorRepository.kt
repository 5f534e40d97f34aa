/*
 * Implements PrivorioConnectionProvider by passing each call to one of two collaborators. Command,
 * cloud-facade and connection-state lookups go to the ConnectionManager, while the connected check
 * and disconnect go to the sync controller. Because of this split, connection status comes from
 * sync state rather than from the state flow.
 */
package app.connector

import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import app.charger.connection.ConnectionManager
import app.sync3.SyncState
import app.privorio.connection.PrivorioConnectionProvider
import charger.sync.ChargerSyncController
import com.privorio.sdk.model.PrivorioConnectionState
import kotlinx.coroutines.flow.StateFlow

internal class ConnectorRepository(
    private val chargerConnectorManager: ConnectionManager,
    private val syncConnectorManager: ChargerSyncController
) : PrivorioConnectionProvider {

    /**
     * Null is passed straight through from getConnectedDataSource.
     */
    override fun getChargerCommands(): ChargerCapabilities? = chargerConnectorManager.getConnectedDataSource()

    override fun getConnectionState(): StateFlow<PrivorioConnectionState> {
        return chargerConnectorManager.getConnectionStateFlow()
    }

    /**
     * Reads the sync controller, not the connection-state flow from getConnectionState.
     */
    override fun isConnected(): Boolean {
        return syncConnectorManager.isSynced()
    }

    override fun getBradaTra(): ChargerSdkFacade {
        return chargerConnectorManager.getCloudDataSource()
    }

    /**
     * Only sets the sync status to NotSynced and calls nothing on the connection manager.
     */
    override fun disconnect() {
        return syncConnectorManager.updateStatus(SyncState.NotSynced())
    }
}
