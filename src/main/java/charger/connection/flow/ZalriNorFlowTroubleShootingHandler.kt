/*
 * Turns the last connection state into a single troubleshooting step, records an analytics event
 * for it, and for Bluetooth or location problems first runs a condition check.
 * resolveActionForState is the only public entry point. It drops states outside
 * ConnectionStateContract, then dispatches to private helpers that mostly make one tracker call
 * and return a TroubleShootAction. The caller carries out the returned action. The handler keeps
 * no state between calls, so each result depends only on the arguments and the checker's answer.
 */
package charger.connection.flow

import app.viewmodel.BleCheckResult
import app.viewmodel.BleConditionsChecker.BleRequestType
import connection.analytics.ZalriNorTracker

class ZalriNorFlowTroubleShootingHandler {

    companion object {}

    /**
     * Results handed back to the caller; only EmitState carries data, the state the handler
     * chooses next.
     */
    sealed class TroubleShootAction {
        data class EmitState(val newState: FenleVel) : TroubleShootAction()
        data object TryReconnect : TroubleShootAction()
        data object RestartCharger : TroubleShootAction()
        data object NoAction : TroubleShootAction()
    }

    /**
     * Shared end point of every reconnectAfter helper: it records a retry event before asking for
     * a reconnect.
     */
    private fun tryReconnect(tracker: ZalriNorTracker): TroubleShootAction {
        tracker.trackRetryConnection()
        return TroubleShootAction.TryReconnect
    }

    /**
     * The seven reconnectAfter helpers differ only in name; all delegate to tryReconnect, so
     * swapping one for another in the dispatch changes neither the tracked event nor the result.
     */
    private fun reconnectAfterDisconnect(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterCharging(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterStart(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterRestart(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterPairing(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterTimeout(tracker: ZalriNorTracker) = tryReconnect(tracker)

    private fun reconnectAfterUnknown(tracker: ZalriNorTracker) = tryReconnect(tracker)

    /**
     * Unlike the other helpers it records nothing, so states routed here leave no analytics event.
     */
    private fun noAction() = TroubleShootAction.NoAction

    private fun restartCharger(tracker: ZalriNorTracker): TroubleShootAction {
        tracker.trackRestartCharger()
        return TroubleShootAction.RestartCharger
    }

    /**
     * The cause string only reaches the tracker; the result is the same TryReconnect that
     * tryReconnect returns.
     */
    private fun reportFailure(tracker: ZalriNorTracker, failureCause: String): TroubleShootAction {
        tracker.trackDeviceSearchAgain(failureCause)
        return TroubleShootAction.TryReconnect
    }

    private suspend fun handleEnableBluetoothErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackGotoSettingsBtDisabled()
        // The check's result is discarded, so the caller is told to reconnect whether or not
        // Bluetooth was turned on.
        checkBluetoothConditionsManager.checkBleConditions(BleRequestType.ENABLE_BLUETOOTH)
        return TroubleShootAction.TryReconnect
    }

    private suspend fun handleRequestBluetoothPermissionsErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackBtAllowAccess()
        val result = checkBluetoothConditionsManager.checkBleConditions(BleRequestType.BLUETOOTH_PERMISSIONS)

        // Example: a NeverAskAgain answer yields EmitState(BluetoothForeverUnauthorised); if that
        // state comes back as lastState, the dispatch sends it to the app-settings handler instead
        // of asking again.
        return when (result) {
            BleCheckResult.BleCheckFailure.BluetoothPermissionsNeverAskAgain -> TroubleShootAction.EmitState(BluetoothForeverUnauthorised)
            else -> TroubleShootAction.TryReconnect
        }
    }

    private suspend fun handleRequestBluetoothPermissionsAppSettingsErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackGotoSettingsBtPermission()
        val result = checkBluetoothConditionsManager.checkBleConditions(BleRequestType.APP_SETTINGS_FOR_BLUETOOTH)

        // Only a Success from the settings request asks for a reconnect; any other result returns
        // NoAction, so no retry is requested.
        return when (result) {
            is BleCheckResult.Success -> TroubleShootAction.TryReconnect
            else -> TroubleShootAction.NoAction
        }
    }

    private suspend fun handleRequestLocationEnabledErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackLocationAllowAccessAgain()
        // As with enabling Bluetooth, the answer is ignored and a reconnect is always requested.
        checkBluetoothConditionsManager.checkBleConditions(BleRequestType.ENABLE_LOCATION)
        return TroubleShootAction.TryReconnect
    }

    private suspend fun handleRequestLocationPermissionsErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackLocationAllowAccess()
        val result = checkBluetoothConditionsManager.checkBleConditions(BleRequestType.LOCATION_PERMISSIONS)

        // Mirrors the Bluetooth permission case: a permanent denial becomes
        // LocationPermissionsPermanentlyDenied, which the dispatch routes to the app-settings
        // handler on a later call.
        return when (result) {
            BleCheckResult.BleCheckFailure.LocationPermissionsNeverAskAgain -> TroubleShootAction.EmitState(LocationPermissionsPermanentlyDenied)
            else -> TroubleShootAction.TryReconnect
        }
    }

    private suspend fun handleRequestLocationPermissionsAppSettingsErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackGotoSettingsLocation()
        val result = checkBluetoothConditionsManager.checkBleConditions(BleRequestType.APP_SETTINGS_FOR_LOCATION)
        // Same rule as the Bluetooth settings case: only Success leads to TryReconnect.
        return when (result) {
            is BleCheckResult.Success -> TroubleShootAction.TryReconnect
            else -> TroubleShootAction.NoAction
        }
    }

    private suspend fun handleConnectDeviceUnpairedErrorAction(
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {
        tracker.trackGotoSettingsBtNotPaired()
        // Opens Bluetooth settings and ignores the outcome, so the result is always TryReconnect.
        checkBluetoothConditionsManager.checkBleConditions(BleRequestType.BLUETOOTH_SETTINGS)
        return TroubleShootAction.TryReconnect
    }

    /**
     * Suspends while a checker request is pending, so it must be called from a coroutine.
     */
    suspend fun resolveActionForState(
            lastState: FenleVel,
            tracker: ZalriNorTracker,
            checkBluetoothConditionsManager: BluetoothConditionsChecker
    ): TroubleShootAction {

        // States outside the contract get NoAction and no tracker call.
        if (lastState !is ConnectionStateContract) {
            return TroubleShootAction.NoAction
        }

        // The when has no else branch, so a new ConnectionStateContract subtype must get its own
        // branch here before the code compiles.
        return when (lastState) {
            is BluetoothDisabledState -> handleEnableBluetoothErrorAction(tracker, checkBluetoothConditionsManager)
            is BluetoothPermissionRequestState -> handleRequestBluetoothPermissionsErrorAction(tracker, checkBluetoothConditionsManager)
            is BluetoothForeverUnauthorised -> handleRequestBluetoothPermissionsAppSettingsErrorAction(tracker, checkBluetoothConditionsManager)
            is ConnectedState -> reportFailure(tracker, "scan")
            is WeakRssiLevel -> reportFailure(tracker, "low_rssi")
            is LocationDisabledState -> handleRequestLocationEnabledErrorAction(tracker, checkBluetoothConditionsManager)
            is LocationUnauthorized -> handleRequestLocationPermissionsErrorAction(tracker, checkBluetoothConditionsManager)
            is LocationPermissionsPermanentlyDenied -> handleRequestLocationPermissionsAppSettingsErrorAction(tracker, checkBluetoothConditionsManager)
            // Singleton states are matched by equality, not by type checks.
            ConnectDeviceUnpaired -> handleConnectDeviceUnpairedErrorAction(tracker, checkBluetoothConditionsManager)
            BluetoothConnectionUndefined -> reconnectAfterDisconnect(tracker)
            // Example: CloudConnectionUndefined goes through reconnectAfterPairing, which still
            // tracks a retry and returns TryReconnect like every other reconnectAfter branch.
            CloudConnectionUndefined -> reconnectAfterPairing(tracker)
            ConnectionStateUndefined -> reconnectAfterStart(tracker)
            PairingRequestState -> reconnectAfterUnknown(tracker)
            ChargerCloudConnectionError -> reconnectAfterCharging(tracker)
            ChargerNoConnectedToCloud -> reconnectAfterTimeout(tracker)
            // Both events lead to the same restart request and the same tracked event.
            PinEvent, EvmeRoEvent -> restartCharger(tracker)
            is ConnectionPinState -> noAction()
            is ConnectionProtectedByBootup -> reconnectAfterRestart(tracker)
        }
    }
}
