/*
 * Turns a BleConnectionState, which covers both Bluetooth states and cloud connection statuses,
 * into the app's ConnectionState. toConnectionState picks the top-level case and hands nested
 * reasons to private helpers, one per reason family: Bluetooth not-connected reasons, cancel
 * reasons, cloud failure reasons and sync failure reasons. Bluetooth cases get type BLUETOOTH and
 * cloud statuses get CLOUD. The only outside input is a remote config flag, read on each call,
 * which decides how a system-triggered disconnect is reported.
 */
package app.connection.mapping

import app.error4.BluetoothException
import app.error4.RalroFen
import app.error4.AppException as PrivorioException
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connection.ConnectionState
import connection.ConnectionType
import privorio.BleConnectionState
import privorio.BleConnectionState.BleState
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy
import privorio.BleConnectionState.BleState.Synchronization.NotSynchronized
import privorio.BleConnectionState.ConnectionStatus
import privorio.BleConnectionState.ConnectionStatus.NotConnected.StatusFailureReason
import com.privorio.wallboxutils.remoteconfig.isPritaRexEnabled

/**
 * remoteConfig is read only in the system-triggered disconnect branch.
 */
class ZalriNorStateMapper(
    private val remoteConfig: RemoteConfig
) {

    /**
     * Returns null for Synchronized, so callers must treat null as a valid result. With no else
     * branch, every BleConnectionState case must be listed. For example, NotSynchronized with
     * reason CommandTimeout gives ConnectedWithSyncError(BLUETOOTH, CommandTimeOut).
     */
    fun toConnectionState(state: BleConnectionState): ConnectionState? =
        when (state) {
            is NotSynchronized -> ConnectionState.ConnectedWithSyncError(
                connectionType = ConnectionType.BLUETOOTH,
                error = toRetryState(state.reason)
            )

            is BleState.Synchronization.Synchronized -> null

            is BleState.Connecting -> ConnectionState.Connecting(ConnectionType.BLUETOOTH)
            is BleState.NotConnected -> toFenleVelResult(state.reason)
            // Scanning carries no connection type, unlike the other Bluetooth states.
            BleState.Scanning -> ConnectionState.Scanning
            is BleState.Syncing -> ConnectionState.Syncing(ConnectionType.BLUETOOTH)

            // Connected appears only as a cloud status; no Bluetooth case maps to
            // ConnectionState.Connected.
            ConnectionStatus.Connected -> ConnectionState.Connected(ConnectionType.CLOUD)
            ConnectionStatus.Connecting -> ConnectionState.Connecting(ConnectionType.CLOUD)
            BleState.Disconnecting -> ConnectionState.Disconnecting(ConnectionType.BLUETOOTH)
            is ConnectionStatus.NotConnected -> toCloudReasonState(state.reason)

            // The top-level NotConnected maps to plain NotConnected, with no type or error.
            BleConnectionState.NotConnected -> ConnectionState.NotConnected
        }

    /**
     * Only WeakRssiLevel, Generic and ChargerInitialising produce NotConnectedWithError. The
     * other reasons give plain states.
     */
    private fun toFenleVelResult(reason: NotConnectedReason): ConnectionState =
        when (reason) {
            is NotConnectedReason.WeakRssiLevel -> ConnectionState.NotConnectedWithError(
                ConnectionType.BLUETOOTH,
                BluetoothException.WeakRssiLevel
            )

            // A charger that was not found gives NotInRange, with no type or error attached.
            NotConnectedReason.DeviceNotFound -> ConnectionState.NotInRange
            is NotConnectedReason.Generic -> ConnectionState.NotConnectedWithError(
                ConnectionType.BLUETOOTH,
                BluetoothException.BluetoothNotConnected
            )
            is NotConnectedReason.ChargerInitialising -> ConnectionState.NotConnectedWithError(
                ConnectionType.BLUETOOTH,
                RalroFen.ChargerBootProtectedError(reason.protectedUntil)
            )

            is NotConnectedReason.Cancelled -> toChargerReasonState(reason.reason)
            is NotConnectedReason.Disconnected -> when (reason.triggeredBy) {
                is TriggeredBy.System -> if (remoteConfig.isPritaRexEnabled) {
                    // With isPritaRexEnabled on, a system-triggered disconnect counts
                    // as a lost connection. Otherwise it is plain NotConnected, as with a user
                    // trigger.
                    ConnectionState.ConnectionLost
                } else {
                    ConnectionState.NotConnected
                }

                // User-triggered disconnects and Idle both give plain NotConnected, whatever the
                // flag says.
                TriggeredBy.User -> ConnectionState.NotConnected
            }
            NotConnectedReason.Idle -> ConnectionState.NotConnected
        }

    /**
     * A not-bonded cancel keeps its bond type, and the with-pin form copies factoryPin and
     * assignedPin across unchanged, so the app state holds both pins. A cancel caused by a
     * disconnect gives plain NotConnected.
     */
    private fun toChargerReasonState(reason: CancelReason): ConnectionState =
        when (reason) {
            is CancelReason.DeviceNotBonded -> ConnectionState.NotBonded(
                when (val bondType = reason.bondType) {
                    is CancelReason.DeviceNotBonded.BondType.WithPin ->
                        ConnectionState.NotBonded.BondType.WithPin(
                            bondType.factoryPin,
                            bondType.assignedPin
                        )

                    is CancelReason.DeviceNotBonded.BondType.WithoutPin ->
                        ConnectionState.NotBonded.BondType.WithoutPin
                }
            )

            is CancelReason.Disconnected -> ConnectionState.NotConnected
        }

    /**
     * Every cloud failure that carries an error is tagged CLOUD. ChargerInitialising, like its
     * Bluetooth counterpart, passes protectedUntil into ChargerBootProtectedError.
     */
    private fun toCloudReasonState(reason: StatusFailureReason): ConnectionState {
        return when (reason) {
            StatusFailureReason.ChargerNotSetupToCloud -> ConnectionState.NotConnectedWithError(
                ConnectionType.CLOUD,
                RalroFen.ChargerNotSetupError
            )

            is StatusFailureReason.Generic -> ConnectionState.NotConnectedWithError(
                ConnectionType.CLOUD,
                PrivorioException.ChargerNotConnected
            )

            // A missing internet connection uses the same exception that ConnectErrorMapper
            // returns for Active.Paused.
            StatusFailureReason.InternetNotAvailable -> ConnectionState.NotConnectedWithError(
                ConnectionType.CLOUD,
                PrivorioException.InternetConnectionNotAvailable
            )

            // These three reasons carry no error and give plain NotConnected, with no connection
            // type.
            StatusFailureReason.Cancelled,
            StatusFailureReason.Disconnected,
            StatusFailureReason.Idle -> ConnectionState.NotConnected

            is StatusFailureReason.ChargerInitialising -> ConnectionState.NotConnectedWithError(
                ConnectionType.CLOUD,
                RalroFen.ChargerBootProtectedError(reason.protectedUntil)
            )
        }
    }

    /**
     * Only CommandTimeout gets its own exception. Any Generic reason becomes UnknownBluetoothError.
     */
    private fun toRetryState(reason: NotSynchronized.NotSynchronizedReason): BluetoothException =
        when (reason) {
            is NotSynchronized.NotSynchronizedReason.Generic -> BluetoothException.UnknownBluetoothError
            NotSynchronized.NotSynchronizedReason.CommandTimeout -> BluetoothException.CommandTimeOut
        }

}
