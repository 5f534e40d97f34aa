/*
 * Sends scan events to Analytics as traces tagged with the scan operation, and does nothing when
 * analytics is null. Both methods build the same params and differ only in log level: info for
 * events, debug for results.
 */
package app.bluetooth.scan

import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace

class ScanPeripheralTracker(private val analytics: Analytics?) {

    private companion object {
        const val OPERATION_SCAN = "scan"
        const val PROPERTY_STATUS = "Status"
        const val PROPERTY_OPERATION = "operation"
    }

    private fun buildStatusParams(status: ScanStatus): HashMap<String, Any?> {
        return hashMapOf(PROPERTY_STATUS to status, PROPERTY_OPERATION to OPERATION_SCAN)
    }

    fun trackScanEvent(status: ScanStatus, data: HashMap<String, Any?>? = null) {
        // Status params are added after the caller's data and override keys with the same name.
        // For example, {Error: x} becomes {Error: x, Status: status, operation: scan}.
        analytics?.track(Trace.LogTrace(OPERATION_SCAN, LogLevel.InfoLevel, LogSource.SdkSource, null, params = HashMap(data?.plus(buildStatusParams(status))
                ?: buildStatusParams(status))))
    }

    fun trackScanResult(status: ScanStatus, data: HashMap<String, Any?>?) {
        analytics?.track(Trace.LogTrace(OPERATION_SCAN, LogLevel.DebugLevel, LogSource.SdkSource, null, params = HashMap(data?.plus(buildStatusParams(status))
                ?: buildStatusParams(status))))
    }

}
