package permission

import app.permissions.BlePermissionTracker

/**
 * Bluetooth permission and enabling outcomes, each sent as the BlePermissionTracker event for it.
 */
class Tracker(private val tracker: BlePermissionTracker) {

    fun trackPermissionGranted() = tracker.trackBluetoothPermissionAllowed()

    fun trackPermissionDismissed() = tracker.trackBluetoothPermissionDismissed()

    fun trackPermissionDenied() = tracker.trackBluetoothPermissionCancelled()

    fun trackBluetoothEnabled() = tracker.trackBluetoothEnablingAllowed()

    fun trackBluetoothNotEnabled() = tracker.trackBluetoothEnablingCancelled()
}
