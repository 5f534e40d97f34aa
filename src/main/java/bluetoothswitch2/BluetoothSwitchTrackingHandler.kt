/*
 * Sends the switch prompt's events to BleAnalyticsTracker, each tagged with the source string. On
 * confirmation it opens the connectivity flow through the host.
 */
package bluetoothswitch2

import app.ble.analytics.BleAnalyticsTracker

class BluetoothSwitchTrackingHandler(
    private val source: String,
    private val tracker: BleAnalyticsTracker,
    private val hasSwitchToBluetoothConnection: BluetoothSwitchHost?
    ) : SwitchToBluetoothConnectionHandler {
    override fun trackPrompt() {
        tracker.trackChangeToBle(source)
    }
    override fun onConfirmed() {
        // With a null host, a confirmation is neither tracked nor acted on.
        hasSwitchToBluetoothConnection?.let {
            tracker.trackConnect(source)
            hasSwitchToBluetoothConnection.showConnectivityFlow()
        }
    }
    /**
     * A dismissal is tracked even when there is no host.
     */
    override fun onDismissed() = tracker.trackCancelConnect(source)
}
