/*
 * Logs an error-level network trace through Analytics whenever a capability is missing. Both
 * public methods pass a fixed reason string to one private helper, which builds the LogTrace.
 */
package app.analytics8

import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace

class CapabilityAnalyticsReporter(private val analytics: Analytics) {

    private fun reportCapabilityIssue(key: String, reason: String) {
        analytics.track(
            Trace.LogTrace(
                value = "Capability not available",
                level = LogLevel.ErrorLevel,
                source = LogSource.NetworkSource,
                params = mapOf(
                    Key to key,
                    Reason to reason
                )
            )
        )
    }

    fun reportNotEnabled(key: String) {
        reportCapabilityIssue(key, "Not enabled")
    }

    fun reportNotFound(key: String) {
        reportCapabilityIssue(key, "Not found")
    }

    /**
     * These are the parameter map keys shared by every trace this class sends, so each event
     * carries the capability key and the reason.
     */
    companion object {
        private const val Key = "key"
        private const val Reason = "reason"
    }
}
