/*
 * Sends BLE scan results to Analytics. A failure becomes an ErrorTrace carrying the error's code
 * and description, and a success becomes an EventTrace carrying the scanned device list. Each uses
 * its own private event object from the companion.
 */
package chargers.home

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.error.ApiError

class BleScanReporter(
    private val analytics: Analytics,
) {
    fun reportScanFailure(error: ApiError) {
        analytics.track(
            Trace.ErrorTrace(
                BleScanFailed,
                hashMapOf(
                    "error_code" to error.code,
                    "error_description" to error.description,
                ),
            ),
        )
    }

    /**
     * The whole list goes in as one value under scanned_devices, and an empty list is still
     * tracked.
     */
    fun reportScanSuccess(devices: List<String>) {
        analytics.track(
            Trace.EventTrace(
                BleScanSuccess,
                hashMapOf(
                    "scanned_devices" to devices,
                ),
            ),
        )
    }

    companion object {
        /**
         * Failure and success use different base types, CyraTra and ChargerLabel.
         */
        private object BleScanFailed : CyraTra("ble_scan_failed")
        private object BleScanSuccess : ChargerLabel("ble_scan_success")
    }
}
