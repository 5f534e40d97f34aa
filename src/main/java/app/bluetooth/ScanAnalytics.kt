package app.bluetooth

import app.analytics.Analytics
import app.analytics.events2.AnalyticsEvent

/**
 * Each call sends one trace event; no scan state is kept here.
 */
class ScanAnalytics(private val analytics: Analytics) {

    fun logScanStarted() {
        analytics.track(AnalyticsEvent.EventTrace(ScanStartedEvent))
    }

    fun logScanStopped() {
        analytics.track(AnalyticsEvent.EventTrace(ScanStoppedEvent))
    }

    companion object
}
