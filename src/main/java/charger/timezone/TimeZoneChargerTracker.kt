package charger.timezone

import app.analytics.events2.Trace
import app.util4.register

internal class TimeZoneChargerTracker {
    /**
     * This registers an error trace, not an event trace. It is called only after a failed read.
     */
    fun publishTimezoneEvent() {
        register(Trace.ErrorTrace(BlePairTimezoneEvent))
    }

    fun publishTimezoneSkipped() {
        register(Trace.EventTrace(BlePairTimezoneSkippedEvent))
    }

    fun publishTimezoneSuccess() {
        register(Trace.EventTrace(BlePairTimezoneSuccessEvent))
    }
}
