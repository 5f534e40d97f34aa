/*
 * Sends two events with no parameters to the injected Analytics: a ScreenTrace for the "solroria"
 * screen when control starts, and an EventTrace when the charger connection is cancelled. Neither
 * call keeps state.
 */
package app.analytics.charger

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Screen as ScreenName

class ZalraRiaAnalytics(private val analytics: Analytics) {

    fun trackControlStarted(){
        analytics.track(
            AnalyticsEvent.ScreenTrace(
                controlEvent
            )
        )
    }

    fun trackConnectionCancelled(){

        analytics.track(
            AnalyticsEvent.EventTrace(
                connectionCancelledEvent
            )
        )
    }

    companion object {
        private val controlEvent = ScreenName("solroria")
        private val connectionCancelledEvent = ChargerLabel("charger_connection_cancelled")
    }
}
