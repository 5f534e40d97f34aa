/*
 * Translates connection-flow states from the charger package into pairing-screen types, in two
 * independent directions that share no state. mapToUi reduces a ConnectionState to an optional
 * PinViewState, while mapToDomain picks one BluetoothBondingStateUi for each
 * ConnectionStateContract value. Most branches are one-to-one, some join two source states onto
 * one result, and the PIN and boot-protection branches copy data such as PINs and the reconnection
 * delay in seconds into the result. The class holds no fields, so the two methods can be called in
 * any order.
 */
package app.connection

import app.pairing.ui.BluetoothBondingStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondingFailedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondingTimeoutStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothConnectFailedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothDeviceRemovedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothNotBondedDefaultStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothNotBondedInitialStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothNotBondedWithPinStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothNotBondedWithTwoPossiblePinStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothNotBondedWithoutPinStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothPairingRequestStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothResetStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothRetryStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothScanFailedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothSecurityAlertStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothSecurityWarningStateUi
import app.pairing.ui.BluetoothBondingStateUi.ConnectionProtectedByBootupStateUi
import app.pairing.ui.PinViewState
import charger.connection.flow.BluetoothConnectionUndefined
import charger.connection.flow.BluetoothDisabledState
import charger.connection.flow.BluetoothForeverUnauthorised
import charger.connection.flow.BluetoothPermissionRequestState
import charger.connection.flow.ChargerCloudConnectionError
import charger.connection.flow.LocationPermissionsPermanentlyDenied
import charger.connection.flow.ChargerNoConnectedToCloud
import charger.connection.flow.ConnectDeviceUnpaired
import charger.connection.flow.ConnectedState
import charger.connection.flow.ConnectionPinState
import charger.connection.flow.ConnectionProtectedByBootup
import charger.connection.flow.ConnectionState
import charger.connection.flow.ConnectionStateUndefined
import charger.connection.flow.PairingRequestState
import charger.connection.flow.ConnectionStateContract
import charger.connection.flow.CloudConnectionUndefined
import charger.connection.flow.EvmeRoEvent
import charger.connection.flow.LocationDisabledState
import charger.connection.flow.LocationUnauthorized
import charger.connection.flow.PinEvent
import charger.connection.flow.WeakRssiLevel
import app.errors.mapping.StateMapper

/**
 * Implements StateMapper so that mapToDomain returns BluetoothBondingStateUi and mapToUi returns
 * PinViewState.
 */
class SessionStateMapper : StateMapper<BluetoothBondingStateUi, PinViewState> {
    override fun mapToUi(state: ConnectionState): PinViewState? =
        when (state) {
            // ChargerRestarting is the only state that gives null; every other ConnectionState,
            // including any added later, falls into the else branch and shows Loading.
            ConnectionState.ChargerRestarting -> null
            else -> PinViewState.Loading
        }

    /**
     * With no else branch, this when expression compiles only while it covers every
     * ConnectionStateContract case, so a new case needs a branch here. Bare names match single
     * objects by equality, and is-checks match classes that carry data.
     */
    override fun mapToDomain(state: ConnectionStateContract): BluetoothBondingStateUi =
        when (state) {
            ConnectedState -> BluetoothRetryStateUi
            WeakRssiLevel -> BluetoothResetStateUi
            BluetoothDisabledState -> BluetoothNotBondedDefaultStateUi
            // The permission request and the permanent refusal both lead to
            // BluetoothScanFailedStateUi, so the UI cannot tell them apart.
            BluetoothPermissionRequestState,
            BluetoothForeverUnauthorised -> BluetoothScanFailedStateUi
            // Both location permission refusals share the connect-failed result.
            LocationUnauthorized,
            LocationPermissionsPermanentlyDenied -> BluetoothConnectFailedStateUi
            LocationDisabledState -> BluetoothDeviceRemovedStateUi
            ConnectDeviceUnpaired -> BluetoothBondedStateUi
            is ConnectionPinState.WithPin -> {
                // The two-PIN state is used only when an assigned PIN exists and differs from the
                // factory one. No assigned PIN, or one equal to the factory PIN, gives the
                // single-PIN state instead, so the same PIN is never offered twice.
                if (state.assignedPin != null && state.factoryPin != state.assignedPin) {
                    // Example: assigned 1234 and factory 0000 give the two-PIN state, with the
                    // assigned PIN first and the factory PIN second.
                    BluetoothNotBondedWithTwoPossiblePinStateUi(state.assignedPin, state.factoryPin)
                } else {
                    // Example: no assigned PIN and factory 0000 give 0000, and assigned and
                    // factory both 1234 give 1234.
                    BluetoothNotBondedWithPinStateUi(state.assignedPin ?: state.factoryPin)
                }
            }
            is ConnectionPinState.WithoutPin -> BluetoothNotBondedWithoutPinStateUi
            // Both undefined states fall back to the initial not-bonded state.
            BluetoothConnectionUndefined,
            ConnectionStateUndefined -> BluetoothNotBondedInitialStateUi
            ChargerNoConnectedToCloud -> BluetoothBondingFailedStateUi
            PairingRequestState -> BluetoothPairingRequestStateUi
            // A cloud connection error and an undefined cloud state both end in the timeout
            // result.
            ChargerCloudConnectionError,
            CloudConnectionUndefined -> BluetoothBondingTimeoutStateUi
            EvmeRoEvent -> BluetoothSecurityAlertStateUi
            PinEvent -> BluetoothSecurityWarningStateUi
            is ConnectionProtectedByBootup -> ConnectionProtectedByBootupStateUi(state.tryingReconnectionInSeconds)
        }
}
