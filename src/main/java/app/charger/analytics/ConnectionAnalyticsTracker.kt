/*
 * Turns connection-flow events into analytics traces. Connection state changes emit screen traces.
 * Troubleshooting states and connection failures emit a screen trace and are also remembered, and
 * a later onUserAction reports an action trace against whichever one is held. Every entry point
 * except onUserAction first clears both remembered values, so an action is attributed only to the
 * most recent screen. useBluetoothPath and navigationTarget survive those clears and are never set
 * back, so once a retry or use-Bluetooth action turns the path off, later connecting screens are
 * reported as reconnecting and later troubleshooting actions carry SOLRORIA as origin.
 */
package app.charger.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.dorvolio.ConnectionTroubleShootingAction
import app.pairing.ui.BluetoothBondingStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondingFailedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothBondingTimeoutStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothConnectFailedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothDeviceRemovedStateUi
import app.pairing.ui.BluetoothBondingStateUi.BluetoothDisconnectedStateUi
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
import app.pairing.ui.BluetoothBondingStateUi.BluetoothTimeoutStateUi
import app.pairing.ui.BluetoothBondingStateUi.ConnectionProtectedByBootupStateUi
import app.screen.AppScreen
import app.util5.doNothing
import charger.connection.flow.ConnectFailureReason
import connection.ConnectionState
import connection.ConnectionType

/**
 * Keeps state between calls, so a screen event and the user actions that follow must reach the
 * same instance for those actions to be reported.
 */
class ConnectionAnalyticsTracker(private val analytics: Analytics) {

    // State Tracking
    private var troubleShootingState: BluetoothBondingStateUi? = null
    /**
     * After any call, at most one of troubleShootingState and failureReason is non-null, because
     * each setter clears both before storing its own. onUserAction checks the troubleshooting
     * state first.
     */
    private var failureReason: ConnectFailureReason? = null

    /**
     * Starts true and is only ever set to false, by try-again, reconnect and use-Bluetooth actions
     * or by the action on BluetoothNotBondedInitialStateUi. While it is false, both connection
     * types report the charger_reconnecting screens.
     */
    private var useBluetoothPath: Boolean = true
    /**
     * Reported as "origin". It switches to SOLRORIA only from troubleshooting actions,
     * never from failure actions.
     */
    private var navigationTarget: AppScreen = AppScreen.CHARGER_LIST

    /**
     * Clearing runs for every state, including the ones ignored by else, so after any connection
     * state change a user action is no longer reported against an earlier troubleshooting or
     * failure screen.
     */
    fun onConnectionStateChanged(connectionState: ConnectionState) {
        clearState()
        when (connectionState) {
            is ConnectionState.Scanning -> analytics.track(Trace.ScreenTrace(searchingDevicesState))
            is ConnectionState.Connecting -> when (connectionState.connectionType) {
                // Example: after try again on a failed connection sets useBluetoothPath to false,
                // a Bluetooth Connecting state reports charger_reconnecting_bluetooth instead of
                // ble_connecting. Cloud works the same way with cloud_connecting and
                // charger_reconnecting_cloud.
                ConnectionType.BLUETOOTH -> {
                    if (useBluetoothPath) {
                        analytics.track(Trace.ScreenTrace(bleConnectingState))
                    } else {
                        analytics.track(Trace.ScreenTrace(chargerReconnectingBluetoothState))
                    }
                }

                ConnectionType.CLOUD -> {
                    if (useBluetoothPath) {
                        analytics.track(Trace.ScreenTrace(cloudConnectingState))
                    } else {
                        analytics.track(Trace.ScreenTrace(chargerReconnectingCloudState))
                    }
                }
            }
            is ConnectionState.SyncingSessions -> analytics.track(Trace.ScreenTrace(bleUploadingSessionsState))
            else -> doNothing()
        }
    }

    /**
     * The state is stored after clearing so onUserAction can attribute the next action to this
     * screen. The screen name comes from troubleshootingEventName and any extra fields come from
     * buildTroubleshootingPayload.
     */
    fun onTroubleshootingStateChanged(troubleShootingState: BluetoothBondingStateUi) {
        clearState()
        this.troubleShootingState = troubleShootingState

        val payload = buildTroubleshootingPayload(troubleShootingState)
        analytics.track(
            Trace.ScreenTrace(
                Screen(troubleshootingEventName(troubleShootingState)),
                payload,
            ),
        )
    }

    /**
     * The screen trace is always connection_failed_contact and carries no failure cause. The
     * reason is kept only so that the cause can be added to later action events.
     */
    fun onConnectionFailed(reason: ConnectFailureReason) {
        clearState()
        failureReason = reason
        analytics.track(Trace.ScreenTrace(Screen("connection_failed_contact")))
    }

    /**
     * With neither value held, the action is dropped. The held value is not cleared here, so
     * repeated taps on the same screen are each reported.
     */
    fun onUserAction(action: ConnectionTroubleShootingAction) {
        val currentTroubleshootingState = troubleShootingState
        if (currentTroubleshootingState != null) {
            trackTroubleshootingAction(currentTroubleshootingState, action)
            return
        }

        val currentFailureReason = failureReason
        if (currentFailureReason != null) {
            trackFailureReason(currentFailureReason, action)
        }
    }

    /**
     * Builds the extra fields for the troubleshooting screen trace. Example:
     * ConnectionProtectedByBootupStateUi with secondsLeft 30 gives time_until_ready=30. Retry and
     * reset report failure_cause scan and low_rssi, which is the only thing telling apart those
     * two screens, since both are named scan_device_not_found.
     */
    private fun buildTroubleshootingPayload(
        state: BluetoothBondingStateUi,
    ): HashMap<String, Any> = when (state) {
        is BluetoothNotBondedInitialStateUi,
        is BluetoothNotBondedDefaultStateUi,
        is BluetoothBondingFailedStateUi,
        is BluetoothBondingTimeoutStateUi,
        is BluetoothBondedStateUi,
        is BluetoothPairingRequestStateUi,
        is BluetoothDeviceRemovedStateUi,
        is BluetoothScanFailedStateUi,
        is BluetoothConnectFailedStateUi,
        is BluetoothDisconnectedStateUi,
        is BluetoothTimeoutStateUi,
        is BluetoothSecurityWarningStateUi,
        is BluetoothSecurityAlertStateUi,
        -> hashMapOf()

        is BluetoothRetryStateUi -> hashMapOf("failure_cause" to "scan")
        is BluetoothResetStateUi -> hashMapOf("failure_cause" to "low_rssi")
        is ConnectionProtectedByBootupStateUi -> hashMapOf("time_until_ready" to state.secondsLeft)
        is BluetoothNotBondedWithPinStateUi,
        is BluetoothNotBondedWithTwoPossiblePinStateUi,
        -> hashMapOf("has_pin" to true)

        BluetoothNotBondedWithoutPinStateUi -> hashMapOf("has_pin" to false)
    }

    /**
     * Unlike the troubleshooting path, every action produces an event here. Try-again, reconnect
     * and use-Bluetooth turn off the Bluetooth path, but this method leaves the origin unchanged.
     */
    private fun trackFailureReason(state: ConnectFailureReason, action: ConnectionTroubleShootingAction) {
        val actionType = when (action) {
            ConnectionTroubleShootingAction.OnReconnectClicked,
            ConnectionTroubleShootingAction.OnTryAgainButtonClicked,
            -> {
                useBluetoothPath = false
                tryAgainConnectionAction
            }

            ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked -> {
                useBluetoothPath = false
                cloudUseBluetoothAction
            }

            is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked -> contactSupportAction
            is ConnectionTroubleShootingAction.OnCopyPinClicked -> copyPinAction
        }

        // Example: MaxScanAttemptsReached with OnTryAgainButtonClicked sends try_again_connection
        // with root_component screen_connection_failed_contact, failure_cause scan and the current
        // origin. MaxConnectAttemptsReached adds no cause.
        val payload = mutableMapOf<String, Any>()
        when (state) {
            ConnectFailureReason.MaxLowRssiAttemptsReached -> payload["failure_cause"] = "low_rssi"
            ConnectFailureReason.MaxScanAttemptsReached -> payload["failure_cause"] = "scan"
            ConnectFailureReason.MaxConnectAttemptsReached -> doNothing()
        }

        sendActionEvent(actionType, "connection_failed_contact", payload)
    }

    private fun trackTroubleshootingAction(
        state: BluetoothBondingStateUi,
        action: ConnectionTroubleShootingAction,
    ) {
        // The action name depends mostly on the screen, not on the button pressed; only the
        // bonding-failed, bonding-timeout, pairing-request and with-PIN states look at the action.
        // A null result means no event is sent, as happens for copy PIN on the first three of
        // those screens or for any action on the bootup screen.
        val actionType = when (state) {
            BluetoothNotBondedDefaultStateUi -> enableBluetoothAction
            BluetoothDeviceRemovedStateUi -> enableLocationAction
            BluetoothScanFailedStateUi -> allowAccessBluetoothAction
            BluetoothTimeoutStateUi -> goToSettingsAction
            BluetoothConnectFailedStateUi -> allowAccessLocationAction
            BluetoothDisconnectedStateUi -> goToSettingsAction
            BluetoothRetryStateUi -> deviceSearchAgainAction
            BluetoothResetStateUi -> deviceSearchAgainAction
            // This is the only state whose action turns off the Bluetooth path whatever button was
            // pressed.
            BluetoothNotBondedInitialStateUi -> {
                useBluetoothPath = false
                tryAgainConnectionAction
            }

            is BluetoothBondedStateUi -> goToSettingsAction
            BluetoothBondingFailedStateUi,
            BluetoothBondingTimeoutStateUi,
            BluetoothPairingRequestStateUi,
            -> {
                when (action) {
                    is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked,
                    ConnectionTroubleShootingAction.OnReconnectClicked,
                    ConnectionTroubleShootingAction.OnTryAgainButtonClicked,
                    -> {
                        useBluetoothPath = false
                        tryAgainConnectionAction
                    }

                    ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked -> {
                        useBluetoothPath = false
                        cloudUseBluetoothAction
                    }
                    is ConnectionTroubleShootingAction.OnCopyPinClicked -> null
                }
            }

            BluetoothSecurityAlertStateUi -> restartChargerAction
            BluetoothSecurityWarningStateUi -> restartChargerAction
            is ConnectionProtectedByBootupStateUi -> null

            BluetoothNotBondedWithoutPinStateUi,
            is BluetoothNotBondedWithTwoPossiblePinStateUi,
            -> tryAgainConnectionAction

            is BluetoothNotBondedWithPinStateUi -> {
                // Only the primary button and copy PIN are reported on this screen; the other
                // actions give null.
                when (action) {
                    is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked -> tryAgainConnectionAction
                    is ConnectionTroubleShootingAction.OnCopyPinClicked -> copyPinAction
                    ConnectionTroubleShootingAction.OnReconnectClicked,
                    ConnectionTroubleShootingAction.OnTryAgainButtonClicked,
                    ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked,
                    -> null
                }
            }
        }

        // Only the retry and reset screens add a failure cause, matching the payload their screen
        // trace carried.
        val payload = mutableMapOf<String, Any>()
        when (state) {
            BluetoothRetryStateUi -> payload["failure_cause"] = "scan"
            BluetoothResetStateUi -> payload["failure_cause"] = "low_rssi"
            BluetoothNotBondedInitialStateUi,
            BluetoothNotBondedDefaultStateUi,
            BluetoothBondingFailedStateUi,
            BluetoothBondingTimeoutStateUi,
            BluetoothBondedStateUi,
            is ConnectionProtectedByBootupStateUi,
            BluetoothPairingRequestStateUi,
            BluetoothDeviceRemovedStateUi,
            BluetoothScanFailedStateUi,
            BluetoothConnectFailedStateUi,
            BluetoothDisconnectedStateUi,
            BluetoothTimeoutStateUi,
            BluetoothSecurityWarningStateUi,
            is BluetoothNotBondedWithPinStateUi,
            is BluetoothNotBondedWithTwoPossiblePinStateUi,
            BluetoothNotBondedWithoutPinStateUi,
            BluetoothSecurityAlertStateUi,
            -> doNothing()
        }

        // A null action type skips the event, but the origin update below still runs.
        if (actionType != null) {
            sendActionEvent(actionType, troubleshootingRootComponent(state), payload)
        }

        // This runs after the event is sent, so the action that turned off the Bluetooth path
        // still reports the old origin. Later events report SOLRORIA.
        if (!useBluetoothPath) {
            navigationTarget = AppScreen.SOLRORIA
        }
    }

    /**
     * Gives the screen names for troubleshooting states, which are also reused as most root
     * components. Retry and reset share scan_device_not_found, the two security states share
     * sync_failed, and the three not-bonded PIN states share bluetooth_bonding.
     */
    private fun troubleshootingEventName(state: BluetoothBondingStateUi): String = when (state) {
        BluetoothNotBondedDefaultStateUi -> "bluetooth_off"
        BluetoothDeviceRemovedStateUi -> "location_off"
        BluetoothScanFailedStateUi -> "bluetooth_permission_required"
        BluetoothTimeoutStateUi -> "bluetooth_permission_required_forever_unauthorised"
        BluetoothConnectFailedStateUi -> "location_allow_access"
        BluetoothDisconnectedStateUi -> "location_allow_access_forever_unauthorised"
        BluetoothRetryStateUi -> "scan_device_not_found"
        BluetoothResetStateUi -> "scan_device_not_found"
        is BluetoothBondedStateUi -> "bluetooth_connection_paired_failed"
        BluetoothNotBondedInitialStateUi -> "connection_failed_try_again"
        BluetoothBondingFailedStateUi -> "charger_offline_status"
        BluetoothBondingTimeoutStateUi -> "network_connection_failed"
        BluetoothPairingRequestStateUi -> "cloud_internet_disabled"
        BluetoothSecurityAlertStateUi,
        BluetoothSecurityWarningStateUi,
        -> "sync_failed"

        is ConnectionProtectedByBootupStateUi -> "protected_by_bootup"
        BluetoothNotBondedWithoutPinStateUi,
        is BluetoothNotBondedWithPinStateUi,
        is BluetoothNotBondedWithTwoPossiblePinStateUi,
        -> "bluetooth_bonding"
    }

    /**
     * Matches troubleshootingEventName except for the two security states, whose actions use
     * charger_sync_failed_status instead of sync_failed. sendActionEvent adds the screen_ prefix.
     */
    private fun troubleshootingRootComponent(state: BluetoothBondingStateUi): String = when (
        state
    ) {
        BluetoothSecurityAlertStateUi,
        BluetoothSecurityWarningStateUi,
        -> "charger_sync_failed_status"
        BluetoothBondingFailedStateUi,
        BluetoothBondingTimeoutStateUi,
        BluetoothConnectFailedStateUi,
        BluetoothDeviceRemovedStateUi,
        BluetoothDisconnectedStateUi,
        BluetoothNotBondedDefaultStateUi,
        BluetoothNotBondedInitialStateUi,
        BluetoothNotBondedWithoutPinStateUi,
        BluetoothPairingRequestStateUi,
        is BluetoothBondedStateUi,
        is BluetoothNotBondedWithPinStateUi,
        is BluetoothNotBondedWithTwoPossiblePinStateUi,
        is BluetoothResetStateUi,
        is BluetoothRetryStateUi,
        is BluetoothScanFailedStateUi,
        is BluetoothTimeoutStateUi,
        is ConnectionProtectedByBootupStateUi,
        -> troubleshootingEventName(state)
    }

    /**
     * Payload entries are added after the common fields, so a payload key named root_component or
     * origin would replace them. Example: root component location_off gives root_component
     * screen_location_off.
     */
    private fun sendActionEvent(
        actionType: ChargerString,
        rootComponent: String,
        payload: Map<String, Any?>,
    ) {
        val commonPayload = hashMapOf(
            "root_component" to "screen_$rootComponent",
            "origin" to navigationTarget.value(),
        )
        val finalMap = commonPayload + payload

        analytics.track(Trace.ActionTrace(actionType, HashMap(finalMap)))
    }

    /**
     * Leaves useBluetoothPath and navigationTarget alone, so they last for the tracker's lifetime.
     */
    private fun clearState() {
        troubleShootingState = null
        failureReason = null
    }

    /**
     * The strings here are the exact names analytics receives, so changing one changes the
     * reported event.
     */
    companion object {
        private val cloudConnectingState = Screen("cloud_connecting")
        private val chargerReconnectingCloudState = Screen("charger_reconnecting_cloud")
        private val bleConnectingState = Screen("ble_connecting")
        private val chargerReconnectingBluetoothState = Screen("charger_reconnecting_bluetooth")
        private val searchingDevicesState = Screen("searching_devices")
        private val bleUploadingSessionsState = Screen("ble_uploading_sessions")

        private val enableBluetoothAction = ChargerString("enable_bluetooth")
        private val enableLocationAction = ChargerString("enable_location")
        private val allowAccessBluetoothAction = ChargerString("allow_access_bluetooth")
        private val allowAccessLocationAction = ChargerString("allow_access_location")
        private val deviceSearchAgainAction = ChargerString("device_search_again")
        private val goToSettingsAction = ChargerString("go_to_settings")
        private val tryAgainConnectionAction = ChargerString("try_again_connection")
        private val cloudUseBluetoothAction = ChargerString("cloud_use_bluetooth")
        private val restartChargerAction = ChargerString("restart_charger")
        private val contactSupportAction = ChargerString("contact_support")
        private val copyPinAction = ChargerString("copy_pin")
    }
}
