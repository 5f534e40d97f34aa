/*
 * Turns Bluetooth permission and enabling outcomes into analytics events: each public method sends
 * exactly one fixed label, wrapped as an event trace, through the injected Analytics.
 */
package app.permissions

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace

class BlePermissionTracker(private val analytics: Analytics) {
    /**
     * The single path every event takes to analytics.
     */
    private fun logEvent(event: ChargerLabel) {
        analytics.track(Trace.EventTrace(event))
    }

    fun trackBluetoothEnablingAllowed() {
        logEvent(enablingAllowEvent)
    }

    fun trackBluetoothEnablingCancelled() {
        logEvent(enablingCancelledEvent)
    }

    fun trackBluetoothPermissionAllowed() {
        logEvent(permissionAllowEvent)
    }

    fun trackBluetoothPermissionCancelled() {
        logEvent(permissionCancelledEvent)
    }

    fun trackBluetoothPermissionDismissed() {
        logEvent(permissionDismissEvent)
    }

    /**
     * Labels are created once in the companion and shared by every instance; each public method
     * uses a different one.
     */
    private companion object {
        private val enablingCancelledEvent = ChargerLabel("bluetooth_enabling_cancelled")
        private val enablingAllowEvent = ChargerLabel("bluetooth_enabling_allow")
        private val permissionCancelledEvent = ChargerLabel("bluetooth_permission_cancelled")
        private val permissionAllowEvent = ChargerLabel("bluetooth_permission_allow")
        private val permissionDismissEvent = ChargerLabel("bluetooth_permission_dismiss")
    }
}
