/*
 * Tracks a system_details screen trace through analytics on each report call.
 */
package analytics

import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class SystemDetailsReporter(private val analytics: Analytics) {

    fun reportSystemDetails() {
        analytics.track(Trace.ScreenTrace(systemDetailsEvent))
    }

    companion object {
        /**
         * Created once and shared by every call.
         */
        private val systemDetailsEvent = Screen("system_details")
    }

}
