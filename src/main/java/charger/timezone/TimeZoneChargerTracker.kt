/*
 * Publishes the three time zone analytics events: the error event as an error trace, and the
 * skipped and success events as event traces.
 */
package charger.timezone

import app.analytics.events2.Trace
import app.util4.register

internal class TimeZoneChargerTracker {
    fun publishTimezoneEvent() {
        Trace.ErrorTrace(BlePairTimezoneEvent).register()
    }

    fun publishTimezoneSkipped() {
        Trace.EventTrace(BlePairTimezoneSkippedEvent).register()
    }

    fun publishTimezoneSuccess() {
        Trace.EventTrace(BlePairTimezoneSuccessEvent).register()
    }
}
