/*
 * Wraps an optional analytics sink and sends each string as a verbose-level trace from the SDK
 * source, doing nothing when no sink was given.
 */
package app.analytics.events

import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.Analytics

class AnalyticsTracker(val analytics: Analytics?) {
    fun track(value: String){
        if (analytics != null) {
            analytics.track(AnalyticsEvent.LogTrace(value, LogLevel.VerboseLevel, LogSource.SdkSource, null))
        }
    }

    companion object {

    }
}
