package events

import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource

/** An event for Analytics.log. */
sealed class AnalyticsEvent {

    /** A log line with its level, source and extra properties. */
    class LogTrace(
        val message: String,
        val logLevel: LogLevel,
        val logSource: LogSource,
        val extraProperties: Map<String, Any?>? = null
    ) : AnalyticsEvent()
}
