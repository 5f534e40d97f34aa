/*
 * Sends scan start and stop events through the injected Analytics tracker.
 */
package app.bluetooth

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent

class ScanAnalytics(private val analytics: Analytics) {

    fun logScanStarted() {
        analytics.track(AnalyticsEvent.EventTrace(ScanStartedEvent))
    }

    fun logScanStopped() {
        analytics.track(AnalyticsEvent.EventTrace(ScanStoppedEvent))
    }

    companion object
}
