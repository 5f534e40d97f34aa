/*
 * Models each stage of a device connection as a closed set of states, running from scanning
 * through connecting, syncing and connected to the disconnected and error cases. Stateless objects
 * cover phases that hold no data, while data classes carry the transport, an error, sync progress
 * or pairing details. The helper methods turn that set into the questions callers ask, such as
 * which transport is in use, which error to show, or whether Bluetooth is busy. Because every when
 * is exhaustive over the sealed subclasses, adding a state forces each helper to decide how to
 * treat it.
 */
package connection

import app.error4.BluetoothException
import app.error4.AppException as PrivorioException

sealed class ConnectionState {
    /**
     * The JVM name keeps this function apart from the getConnectionType getter that the
     * subclasses' connectionType property generates. Scanning, NotInRange and ConnectionLost hold
     * no transport and are reported as BLUETOOTH, so only NotConnected yields null.
     */
    @JvmName("connectionTypeOrNull")
    fun getConnectionType(): ConnectionType? {
        return when (this) {
            is NotConnected -> null
            is NotConnectedWithError -> this.connectionType
            is ConnectionLost -> ConnectionType.BLUETOOTH
            is Scanning -> ConnectionType.BLUETOOTH
            is NotInRange -> ConnectionType.BLUETOOTH
            is Connecting -> this.connectionType
            is Syncing -> this.connectionType
            is SyncingSessions -> this.connectionType
            is ConnectedWithSyncError -> this.connectionType
            is Connected -> this.connectionType
            is Disconnecting -> this.connectionType
            is NotBonded -> this.connectionType
        }
    }

    /**
     * This uses the same JVM renaming as above, here for the error property. NotInRange stores no
     * error yet reports BluetoothDeviceNotFound, so callers see it as a failure, while the other
     * states without an error field return null.
     */
    @JvmName("errorOrNull")
    fun getError(): PrivorioException? {
        return when (this) {
            is NotConnectedWithError -> this.error
            is ConnectedWithSyncError -> this.error
            is Connected,
            is Connecting,
            is Disconnecting,
            is Scanning,
            is Syncing,
            is SyncingSessions,
            is NotConnected,
            is ConnectionLost -> null
            is NotBonded -> this.error
            is ConnectionState.NotInRange -> BluetoothException.BluetoothDeviceNotFound
        }
    }

    /**
     * ConnectedWithSyncError counts as connected here, but Connecting and Disconnecting return
     * false.
     */
    fun isConnectedOrSyncing(): Boolean {
        return this is Connected || this is Syncing || this is SyncingSessions || this is ConnectedWithSyncError
    }

    fun isConnectedOnBluetooth(): Boolean {
        return this is Connected && this.connectionType == ConnectionType.BLUETOOTH
    }

    private fun isSyncingOnBluetooth(): Boolean {
        return this is Syncing && this.connectionType == ConnectionType.BLUETOOTH
    }

    private fun isSyncingSessionsOnBluetooth(): Boolean {
        return this is SyncingSessions && this.connectionType == ConnectionType.BLUETOOTH
    }

    private fun isConnectingOnBluetooth(): Boolean {
        return this is Connecting && this.connectionType == ConnectionType.BLUETOOTH
    }

    private fun isConnectedWithSyncErrorOnBluetooth(): Boolean {
        return this is ConnectedWithSyncError && this.connectionType == ConnectionType.BLUETOOTH
    }

    fun isConnectedOrConnecting(): Boolean {
        return this is Connected || this is Syncing || this is SyncingSessions || this is Connecting || this is ConnectedWithSyncError
    }

    /**
     * This is true only for the connected, syncing, connecting or sync-error states whose
     * transport is BLUETOOTH, so a CLOUD sync returns false and so does Scanning.
     */
    fun isBluetoothActive() : Boolean {
        return isConnectedOnBluetooth() ||
                isSyncingOnBluetooth() ||
                isSyncingSessionsOnBluetooth() ||
                isConnectingOnBluetooth() ||
                isConnectedWithSyncErrorOnBluetooth()
    }

    /**
     * Disconnecting and Scanning are in neither this set nor isConnectedOrConnecting, so both
     * checks can be false at the same time.
     */
    fun isDisconnected(): Boolean {
        return this is NotConnected || this is NotConnectedWithError || this is NotInRange || this is NotBonded || this is ConnectionLost
    }

    fun isScanning(): Boolean {
        return this is Scanning
    }

    data object Scanning : ConnectionState()

    data object ConnectionLost : ConnectionState()

    data object NotInRange : ConnectionState()

    data object NotConnected : ConnectionState()

    data class NotConnectedWithError(val connectionType: ConnectionType, val error: PrivorioException) : ConnectionState()

    data class Connecting(val connectionType: ConnectionType) : ConnectionState()

    data class Syncing(val connectionType: ConnectionType) : ConnectionState()

    data class SyncingSessions(
        val connectionType: ConnectionType,
        val progress: Int
    ) : ConnectionState()

    data class ConnectedWithSyncError(
        val connectionType: ConnectionType,
        val error: BluetoothException
    ) : ConnectionState()

    data class Connected(val connectionType: ConnectionType) : ConnectionState()

    data class Disconnecting(val connectionType: ConnectionType) : ConnectionState()

    /**
     * NotBonded only comes from Bluetooth pairing, so transport and error default to BLUETOOTH and
     * PeerRemovedPairingInformation.
     */
    data class NotBonded(
        val bondType: BondType,
        val connectionType: ConnectionType = ConnectionType.BLUETOOTH,
        val error: BluetoothException = BluetoothException.PeerRemovedPairingInformation,
    ) : ConnectionState() {
        /**
         * This records how bonding is done, and because assignedPin is nullable, a WithPin bond
         * may carry only the factory pin.
         */
        sealed interface BondType {
            data class WithPin(val factoryPin: String, val assignedPin: String?) : BondType
            data object WithoutPin : BondType
        }
    }
}
