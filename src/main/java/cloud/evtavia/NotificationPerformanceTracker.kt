package cloud.evtavia

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace

/**
 * Tracks latency and diagnostics for notification token lifecycle operations.
 */
class NotificationPerformanceTracker(
    private val analytics: Analytics
) {

    private fun buildTimeParams(timeInMillis: Long): HashMap<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            // The duration is stored as text under time_in_millis; for example, 1250 is sent as
            // "1250".
            put("time_in_millis", timeInMillis.toString())
        }
    }

    /**
     * Tracks duration of remote token deletion/unregistration flow.
     */
    fun recordDeleteTokenDuration(timeInMillis: Long) {
        // Each call emits a separate event trace; durations are not aggregated here.
        analytics.track(
            Trace.EventTrace(
                DELETE_DEVICE_TOKEN_TRACE,
                buildTimeParams(timeInMillis)
            )
        )
    }

    /**
     * Tracks duration of local token retrieval from FCM.
     */
    fun recordGetTokenDuration(timeInMillis: Long) {
        analytics.track(
            Trace.EventTrace(
                GET_CURRENT_TOKEN_TRACE,
                buildTimeParams(timeInMillis)
            )
        )
    }

    /**
     * Emits an error log for notification-related failures.
     */
    fun logNotificationError(
        error: String,
    ) {
        // The error text is passed in the parameter map under the "error" key.
        analytics.track(
            Trace.LogTrace(
                "notification_error",
                LogLevel.DebugLevel,
                LogSource.AppSource,
                null,
                mapOf("error" to error)
            )
        )
    }

    /**
     * Performance trace labels used by notification tracking.
     */
    private companion object {
        /**
         * These strings are the trace names recorded by analytics. Changing them changes the event
         * names that get reported.
         */
        val GET_CURRENT_TOKEN_TRACE = ChargerLabel("get_current_notification_token_perf")
        val DELETE_DEVICE_TOKEN_TRACE = ChargerLabel("delete_device_token_from_cloud_perf")
    }
}
