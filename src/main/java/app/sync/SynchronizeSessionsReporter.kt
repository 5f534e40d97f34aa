package app.sync

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.error.ApiError
import sdk.core.ChargerSdk

class SynchronizeSessionsReporter(private val analytics: Analytics) {
    /**
     * The error code goes through the SDK core's error mapper, which is looked up on every call
     * rather than held.
     */
    fun reportError(error: ApiError) {
        analytics.track(
            Trace.ErrorTrace(
                name = SynchronizeSessionsEvent,
                error = ChargerSdk.requireSdkCore().errorMapper.mapError(error.code)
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
