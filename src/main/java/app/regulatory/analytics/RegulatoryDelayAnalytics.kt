/*
 * Sends analytics events for the regulatory delay step: one screen view and two actions. Each is
 * tagged with source set to onboarding, then passed to Analytics.track.
 */
package app.regulatory.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class RegulatoryDelayAnalytics(
    val analytics: Analytics,
) {
    /**
     * The screen view uses a Screen name, while the two button events use ChargerString action
     * names.
     */
    private companion object {
        private val REGULATORY_DELAY_INFO_EVENT = Screen("regulatory_delay_info")
        private val DELAY_MORE_INFO_EVENT = ChargerString("delay_more_info")
        private val DELAY_CONTINUE_EVENT = ChargerString("delay_continue")
    }

    /**
     * Mutates and returns the same map. Every caller passes a fresh hashMapOf(), so no parameters
     * carry over from one event to the next.
     */
    private fun addSourceParam(params: HashMap<String, Any>): HashMap<String, Any> {
        params.put("source", "onboarding")
        return params
    }

    fun trackRegulatoryDelayInfo() {
        val trace = Trace.ScreenTrace(
            screen = REGULATORY_DELAY_INFO_EVENT,
            params = addSourceParam(hashMapOf()),
        )
        analytics.track(trace)
    }

    fun trackDelayMoreInfo() {
        val trace = Trace.ActionTrace(
            action = DELAY_MORE_INFO_EVENT,
            params = addSourceParam(hashMapOf()),
        )
        analytics.track(trace)
    }

    fun trackDelayContinue() {
        val trace = Trace.ActionTrace(
            action = DELAY_CONTINUE_EVENT,
            params = addSourceParam(hashMapOf()),
        )
        analytics.track(trace)
    }
}
