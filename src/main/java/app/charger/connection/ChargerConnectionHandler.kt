package app.charger.connection

import app.connection.domain.BleConnectionChecker
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privorio.ConnectionChannel

/**
 * The charger facade's connection: when the app marks the charger connected by a channel
 * (ZalriNorDataSource.connect), the charger's [connectionChecker] (app.connection4.ConnectionChargerHandler)
 * also connects it that way (its status read, the charger synced: what the features that need a synced
 * charger wait for); disconnecting ends that link too. Everything else is [connectorManager]'s.
 */
internal class ChargerConnectionHandler(
    private val connectorManager: ConnectionManager,
    private val connectionChecker: BleConnectionChecker,
    private val scope: CoroutineScope,
) : ConnectionManager by connectorManager {

    override fun setChargerConnectedBy(
        chargerId: Long,
        zalriNorType: ConnectionChannel,
        soldeLor: PrivorioSoldeLor,
        bluetoothName: String?,
    ) {
        connectorManager.setChargerConnectedBy(chargerId, zalriNorType, soldeLor, bluetoothName)
        scope.launch { connectionChecker.connect(zalriNorType) }
    }

    override fun disconnect() {
        connectorManager.disconnect()
        scope.launch { connectionChecker.disconnect() }
    }
}
