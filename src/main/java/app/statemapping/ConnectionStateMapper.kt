/*
 * Translates charger connection states into app-level notices and syncing-progress UI models
 * through two exhaustive when expressions. mapToDomain turns a ConnectionStateContract into a
 * ConnectionNotice. Most object states map one to one. States that carry data, such as a
 * reconnection delay or pins, copy that data into the notice. mapToUi turns a ConnectionState into
 * a SyncingStateUi or null. The class holds no fields, so its two methods can be called in any
 * order.
 */
package app.statemapping

import app.connection.notice.ConnectionNotice
import app.connection.notice.SyncingStateUi
import app.errors.mapping.StateMapper
import charger.connection.flow.BluetoothConnectionUndefined
import charger.connection.flow.BluetoothDisabledState
import charger.connection.flow.BluetoothForeverUnauthorised
import charger.connection.flow.BluetoothPermissionRequestState
import charger.connection.flow.ChargerCloudConnectionError
import charger.connection.flow.ChargerNoConnectedToCloud
import charger.connection.flow.CloudConnectionUndefined
import charger.connection.flow.ConnectDeviceUnpaired
import charger.connection.flow.ConnectedState
import charger.connection.flow.EvmeRoEvent
import charger.connection.flow.ConnectionPinState
import charger.connection.flow.ConnectionProtectedByBootup
import charger.connection.flow.ConnectionState
import charger.connection.flow.ConnectionStateUndefined
import charger.connection.flow.ConnectionStateContract
import charger.connection.flow.LocationDisabledState
import charger.connection.flow.LocationPermissionsPermanentlyDenied
import charger.connection.flow.LocationUnauthorized
import charger.connection.flow.PairingRequestState
import charger.connection.flow.PinEvent
import charger.connection.flow.WeakRssiLevel

class ConnectionStateMapper : StateMapper<ConnectionNotice, SyncingStateUi> {

    /**
     * This when has no else branch, so it compiles only while it covers every case. Adding a
     * subtype of ConnectionStateContract therefore needs a new branch here.
     */
    override fun mapToDomain(state: ConnectionStateContract) = when (state) {
        ConnectDeviceUnpaired -> ConnectionNotice.BluetoothPairingFailed
        BluetoothConnectionUndefined -> ConnectionNotice.NetworkUnavailable
        ConnectionStateUndefined -> ConnectionNotice.SignalWeak
        BluetoothForeverUnauthorised -> ConnectionNotice.BluetoothDisconnected
        BluetoothPermissionRequestState -> ConnectionNotice.ConnectionLost
        BluetoothDisabledState -> ConnectionNotice.ChargerUnreachable
        LocationDisabledState -> ConnectionNotice.ConnectionTimeout
        LocationPermissionsPermanentlyDenied -> ConnectionNotice.ConnectionRejected
        LocationUnauthorized -> ConnectionNotice.ConnectionBusy
        ConnectedState -> ConnectionNotice.ServerUnavailable
        WeakRssiLevel -> ConnectionNotice.PairingRequired
        PinEvent -> ConnectionNotice.SessionExpired
        EvmeRoEvent -> ConnectionNotice.ServiceNotAvailable
        PairingRequestState -> ConnectionNotice.ChargerOverheated
        ChargerNoConnectedToCloud -> ConnectionNotice.ChargerLocked
        // Two distinct states share one branch, so a ChargerFault notice alone does not say which
        // of them occurred.
        CloudConnectionUndefined, ChargerCloudConnectionError -> ConnectionNotice.ChargerFault
        is ConnectionProtectedByBootup ->
            ConnectionNotice.ConnectionProtectedByBootup(state.tryingReconnectionInSeconds)

        is ConnectionPinState.WithPin -> {
            // Both pins are shown only when an assigned pin exists and differs from the factory one
            if (state.assignedPin != null && state.assignedPin != state.factoryPin) {
                // Example: factory pin A with assigned pin B gives this notice, with A as
                // factoryPin and B passed as assistantPin.
                ConnectionNotice.BluetoothNotBondedWithTwoPins(
                    factoryPin = state.factoryPin,
                    assistantPin = state.assignedPin,
                )
            } else {
                // Reached when assignedPin is null, or when it equals factoryPin (factory A and
                // assigned A); only the factory pin is passed on.
                ConnectionNotice.BluetoothNotBondedWithPin(pin = state.factoryPin)
            }
        }

        // WithoutPin is matched as a single value, while WithPin is matched by type because it
        // carries pin data.
        ConnectionPinState.WithoutPin -> ConnectionNotice.BluetoothUnavailable
    }

    /**
     * The result is nullable, and this when is also exhaustive with no else, so a new
     * ConnectionState subtype needs a branch.
     */
    override fun mapToUi(state: ConnectionState): SyncingStateUi? = when (state) {
        ConnectionState.Idle -> SyncingStateUi.ConnectingStateUi
        ConnectionState.Connecting -> SyncingStateUi.SendingStateUi
        ConnectionState.BluetoothSearching -> SyncingStateUi.UploadingStateUi
        ConnectionState.ChargerRestarting -> SyncingStateUi.ReadyStateUi
        is ConnectionState.SyncingSessions ->
            SyncingStateUi.SyncingSessions(state.progress)

        ConnectionState.Disconnecting -> SyncingStateUi.SavingStateUi
        ConnectionState.Failed -> SyncingStateUi.FailedStateUi
        // Connected and Completed share one branch that returns null, so callers must handle the
        // absence of a UI model for both.
        ConnectionState.Connected,
        ConnectionState.Completed -> null
    }
}
