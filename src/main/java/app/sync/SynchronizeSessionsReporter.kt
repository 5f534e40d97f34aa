/*
 * Maps each outcome of a session synchronization onto one analytics.track call. Started, success
 * and not-supported each track an event trace with their own label object, while reportError
 * tracks an error trace labelled SynchronizeSessionsEvent.
 */
package app.sync

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.error.ApiError
import analytics2.errorMetrics

class SynchronizeSessionsReporter(private val analytics: Analytics) {
    /**
     * The error's code and description go along as the trace's parameters.
     */
    fun reportError(error: ApiError) {
        analytics.track(
            Trace.ErrorTrace(
                error = SynchronizeSessionsEvent,
                params = error.errorMetrics()
            )
        )
    }

    fun reportSuccess() {
        analytics.track(Trace.EventTrace(event = SynchronizeSessionsSuccessEvent))
    }

    fun reportNotSupported() {
        analytics.track(Trace.EventTrace(event = SynchronizeSessionsNotSupportedEvent))
    }

    fun reportStarted() {
        analytics.track(Trace.EventTrace(event = SynchronizeSessionsStartedEvent))
    }
}
