/*
 * Sends connection-flow analytics in which every event carries the flow's source screen and
 * connection type. setContext stores these, and buildParams copies them into a fresh map. Screen
 * methods send that map, sometimes with one extra key, as a ScreenTrace keyed by a private Screen
 * constant. Action methods go through trackEvent, which merges any extras and sends an ActionTrace
 * named by a string constant. setContext must run before any track call, because both context
 * fields are lateinit.
 */
package connection.analytics3

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.screen.AppScreen
import connection.ConnectionType
import javax.inject.Inject

class ConnectionFlowAnalytics @Inject constructor(private val analytics: Analytics) {

    /**
     * Both fields stay unset until setContext runs, and reading them earlier in buildParams throws
     * UninitializedPropertyAccessException. Calling setContext again replaces the context for all
     * later events.
     */
    private lateinit var source: AppScreen
    private lateinit var connectionType: ConnectionType

    fun setContext(source: AppScreen, connectionType: ConnectionType) {
        this.source = source
        this.connectionType = connectionType
    }

    /**
     * Returns a new mutable map on every call. Screen methods can therefore add their own key,
     * such as has_pin, without that key reaching any later event.
     */
    private fun buildParams(): HashMap<String, Any> {
        val options = HashMap<String, Any>()
        options[OPTION_CONNECTION_SOURCE] = source.value()
        // Sends the enum constant's name in lower case, so a constant named FOO_BAR is reported as
        // foo_bar.
        options[OPTION_CHARGER_CONNECTION_TYPE] = connectionType.name.lowercase()
        return options
    }

    private fun trackEvent(
        action: String,
        params: Map<String, Any> = emptyMap()
    ) {
        // On duplicate keys, map plus keeps the right-hand value, so an extra passed in params
        // would replace a context key. The merged map is copied into a HashMap before sending.
        // With failure_cause set to scan, the result has three entries.
        val allParams = HashMap(buildParams() + params)
        analytics.track(
            Trace.ActionTrace(
                ChargerString(action),
                allParams
            )
        )
    }

    //Screen
    fun trackBleConnecting() {
        // Each screen method below that passes buildParams directly sends exactly the
        // connection_source and charger_connection_type keys.
        analytics.track(
            Trace.ScreenTrace(EVENT_BLE_CONNECTING, buildParams())
        )
    }
    fun trackBleUploadingSessions() {
        analytics.track(
            Trace.ScreenTrace(EVENT_BLE_UPLOADING_SESSIONS, buildParams())
        )
    }
    fun trackBluetoothConnectionPairedFailed() {
        analytics.track(
            Trace.ScreenTrace(EVENT_BLUETOOTH_CONNECTION_PAIRED_FAILED, buildParams())
        )
    }
    fun trackBluetoothOff() {
        analytics.track(
            Trace.ScreenTrace(EVENT_BLUETOOTH_OFF, buildParams())
        )
    }
    fun trackBluetoothPermissionRequired() {
        analytics.track(
            Trace.ScreenTrace(EVENT_BLUETOOTH_PERMISSION_REQUIRED, buildParams())
        )
    }
    fun trackBluetoothPermissionRequiredSettings() {
        analytics.track(
            Trace.ScreenTrace(EVENT_BLUETOOTH_PERMISSION_REQUIRED_SETTINGS, buildParams())
        )
    }
    fun trackConnectionFailedContact() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FAILED_CONTACT, buildParams())
        )
    }
    fun trackConnectionFailedContinue() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FAILED_CONTINUE, buildParams())
        )
    }
    fun trackConnectionFailedTryAgain() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FAILED_TRY_AGAIN, buildParams())
        )
    }
    fun trackConnectionFlowChargerInternetOff() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FLOW_CHARGER_INTERNET_OFF, buildParams())
        )
    }
    fun trackConnectionFlowInternetOff() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FLOW_INTERNET_OFF, buildParams())
        )
    }
    fun trackConnectionFlowUnknownError() {
        analytics.track(
            Trace.ScreenTrace(EVENT_CONNECTION_FLOW_UNKNOWN_ERROR, buildParams())
        )
    }
    fun trackLocationOff() {
        analytics.track(
            Trace.ScreenTrace(EVENT_LOCATION_OFF, buildParams())
        )
    }
    fun trackLocationPermissionRequired() {
        analytics.track(
            Trace.ScreenTrace(EVENT_LOCATION_PERMISSION_REQUIRED, buildParams())
        )
    }
    /**
     * Adds time_until_ready next to the two context keys; the seconds value is sent unchanged, so
     * 30 is reported as 30.
     */
    fun trackProtectedByBootup(timeUntilReadyInSeconds: Long) {
        val params = buildParams()
        params[OPTION_TIME_UNTIL_READY] = timeUntilReadyInSeconds
        analytics.track(
            Trace.ScreenTrace(EVENT_PROTECTED_BY_BOOTUP, params)
        )
    }
    /**
     * Marks the not-found screen with failure_cause set to scan.
     */
    fun trackScanDeviceNotFound() {
        val params = buildParams()
        params[OPTION_FAILURE_CAUSE] = FailureCause.SCAN.value
        analytics.track(
            Trace.ScreenTrace(EVENT_SCAN_DEVICE_NOT_FOUND, params)
        )
    }
    /**
     * Reports the same scan_device_not_found screen as trackScanDeviceNotFound. Only
     * failure_cause, here low_rssi, tells the two apart.
     */
    fun trackScanLowRssi() {
        val params = buildParams()
        params[OPTION_FAILURE_CAUSE] = FailureCause.LOW_RSSI.value
        analytics.track(
            Trace.ScreenTrace(EVENT_SCAN_DEVICE_NOT_FOUND, params)
        )
    }
    fun trackSearchingDevices() {
        analytics.track(
            Trace.ScreenTrace(EVENT_SEARCHING_DEVICES, buildParams())
        )
    }
    fun trackSupportThanksFeedback() {
        analytics.track(
            Trace.ScreenTrace(EVENT_SUPPORT_THANKS_FEEDBACK, buildParams())
        )
    }
    fun trackSyncFailed() {
        analytics.track(
            Trace.ScreenTrace(EVENT_SYNC_FAILED, buildParams())
        )
    }
    /**
     * Adds has_pin as a Boolean next to the two context keys.
     */
    fun trackBluetoothBonding(hasPin: Boolean) {
        val params = buildParams()
        params[OPTION_HAS_PIN] = hasPin
        analytics.track(
            Trace.ScreenTrace(EVENT_BLUETOOTH_BONDING, params)
        )
    }

    //Action
    fun trackCancelBtAccess() {
        // Action methods send an ActionTrace through trackEvent, which still adds both context
        // keys. Only trackContactSupport passes an extra.
        trackEvent(EVENT_CANCEL_BT_ACCESS)
    }

    fun trackCancelBluetoothBonding() {
        trackEvent(EVENT_CANCEL_BLUETOOTH_BONDING)
    }

    fun trackCancelBtDisabled() {
        trackEvent(EVENT_CANCEL_BT_DISABLED)
    }

    fun trackCancelBtPermission() {
        trackEvent(EVENT_CANCEL_BT_PERMISSION)
    }

    fun trackCancelConnectionFailed() {
        trackEvent(EVENT_CANCEL_CONNECTION_FAILED)
    }
    fun trackCancelContactSupport() {
        trackEvent(EVENT_CANCEL_CONTACT_SUPPORT)
    }
    fun trackCancelDeviceNotFound() {
        trackEvent(EVENT_CANCEL_DEVICE_NOT_FOUND)
    }
    fun trackCancelLocationAccess() {
        trackEvent(EVENT_CANCEL_LOCATION_ACCESS)
    }
    fun trackCancelLocationPermission() {
        trackEvent(EVENT_CANCEL_LOCATION_PERMISSION)
    }

    fun trackConnectionFailedContinueAction() {
        // Sends the action name connection_failed_continue, the same text as the
        // EVENT_CONNECTION_FAILED_CONTINUE screen. It goes out as an ActionTrace, so only the
        // trace type separates the two.
        trackEvent(EVENT_CONNECTION_FAILED_CONTINUE_ACTION)
    }

    /**
     * Sends the caller's cause as failure_cause, either scan or low_rssi, which gives three keys
     * in total once the context is added.
     */
    fun trackContactSupport(failureCause: FailureCause) {
        trackEvent(EVENT_CONTACT_SUPPORT,
            mapOf(OPTION_FAILURE_CAUSE to failureCause.value)
        )
    }

    fun trackProtectedByBootupContinue() {
        trackEvent(EVENT_PROTECTED_BY_BOOTUP_CONTINUE)
    }
    fun trackSupportThanksContinue() {
        trackEvent(EVENT_SUPPORT_THANKS_CONTINUE)
    }

    fun trackUseBluetooth() {
        trackEvent(EVENT_USE_BLUETOOTH)
    }

    /**
     * Screen events are Screen objects for ScreenTrace, while action events are plain strings that
     * trackEvent wraps in ChargerString. The option constants are parameter keys used by both
     * kinds.
     */
    companion object {
        //  Screen
        private val EVENT_BLE_CONNECTING = Screen("ble_connecting")
        private val EVENT_BLE_UPLOADING_SESSIONS = Screen("ble_uploading_sessions")
        private val EVENT_BLUETOOTH_BONDING = Screen("bluetooth_bonding")
        private val EVENT_BLUETOOTH_CONNECTION_PAIRED_FAILED =
            Screen("bluetooth_connection_paired_failed")
        private val EVENT_BLUETOOTH_OFF = Screen("bluetooth_off")
        private val EVENT_BLUETOOTH_PERMISSION_REQUIRED = Screen("bluetooth_permission_required")
        private val EVENT_BLUETOOTH_PERMISSION_REQUIRED_SETTINGS =
            Screen("bluetooth_permission_required_settings")
        private val EVENT_CONNECTION_FAILED_CONTACT = Screen("connection_failed_contact")
        private val EVENT_CONNECTION_FAILED_CONTINUE = Screen("connection_failed_continue")
        private val EVENT_CONNECTION_FAILED_TRY_AGAIN = Screen("connection_failed_try_again")
        private val EVENT_CONNECTION_FLOW_CHARGER_INTERNET_OFF =
            Screen("connection_flow_charger_internet_off")
        private val EVENT_CONNECTION_FLOW_INTERNET_OFF = Screen("connection_flow_internet_off")
        private val EVENT_CONNECTION_FLOW_UNKNOWN_ERROR = Screen("connection_flow_unknown_error")
        private val EVENT_LOCATION_OFF = Screen("location_off")
        private val EVENT_LOCATION_PERMISSION_REQUIRED = Screen("location_permission_required")
        private val EVENT_PROTECTED_BY_BOOTUP = Screen("protected_by_bootup")
        private val EVENT_SCAN_DEVICE_NOT_FOUND = Screen("scan_device_not_found")
        private val EVENT_SEARCHING_DEVICES = Screen("searching_devices")
        private val EVENT_SUPPORT_THANKS_FEEDBACK = Screen("support_thanks_feedback")
        private val EVENT_SYNC_FAILED = Screen("sync_failed")

        // Action
        private const val EVENT_USE_BLUETOOTH = "connection_flow_use_bluetooth"
        private const val EVENT_CANCEL_CONTACT_SUPPORT = "cancel_contact_support"
        private const val EVENT_CANCEL_DEVICE_NOT_FOUND = "cancel_device_not_found"
        private const val EVENT_CANCEL_BT_DISABLED = "cancel_bt_disabled"
        private const val EVENT_CANCEL_BT_ACCESS = "cancel_bt_access"
        private const val EVENT_CANCEL_BT_PERMISSION = "cancel_bt_permission"
        private const val EVENT_CANCEL_LOCATION_ACCESS = "cancel_location_access"
        private const val EVENT_CANCEL_LOCATION_PERMISSION = "cancel_location_permission"
        private const val EVENT_CANCEL_CONNECTION_FAILED = "cancel_connection_failed"
        private const val EVENT_CANCEL_BLUETOOTH_BONDING = "cancel_bluetooth_bonding"
        private const val EVENT_CONTACT_SUPPORT = "contact_support"
        private const val EVENT_CONNECTION_FAILED_CONTINUE_ACTION = "connection_failed_continue"
        private const val EVENT_PROTECTED_BY_BOOTUP_CONTINUE = "protected_by_bootup_continue"
        private const val EVENT_SUPPORT_THANKS_CONTINUE = "support_thanks_continue"

        // Options
        private const val OPTION_TIME_UNTIL_READY = "time_until_ready"
        private const val OPTION_FAILURE_CAUSE = "failure_cause"
        /**
         * These two keys are added by buildParams, so every event from this class carries them.
         */
        private const val OPTION_CONNECTION_SOURCE = "connection_source"
        private const val OPTION_CHARGER_CONNECTION_TYPE = "charger_connection_type"
        private const val OPTION_HAS_PIN = "has_pin"
    }

    /**
     * Values reported under failure_cause. SCAN comes from trackScanDeviceNotFound, LOW_RSSI from
     * trackScanLowRssi, and trackContactSupport accepts either from its caller.
     */
    enum class FailureCause(val value: String) {
        SCAN("scan"),
        LOW_RSSI("low_rssi")
    }
}
