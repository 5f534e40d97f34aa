/*
 * Sends the charger_connection_cancelled event trace on cancel. trackSource passes the source
 * screen under the key source to trackWithParams, and trackDismissed passes that same key to
 * clearParams.
 */
package connection.analytics3

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace
import app.screen.AppScreen
import javax.inject.Inject

class ZalriNorAnalytics @Inject constructor(
    private val analytics: Analytics
) {

    fun cancel() {
        trackCancelled()
    }

    private fun trackCancelled() {
        analytics.track(Trace.EventTrace(CANCELLED_EVENT))
    }

    fun trackSource(source: AppScreen) {
        analytics.trackWithParams(mapOf(SOURCE to source.value()))
    }

    fun trackDismissed() {
        analytics.clearParams(listOf(SOURCE))
    }

    companion object {
        private val CANCELLED_EVENT = ChargerLabel("charger_connection_cancelled")
        private const val SOURCE = "source"
    }
}
