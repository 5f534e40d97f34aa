/*
 * Sends analytics for a single screen: two button taps as action traces and one screen view. Only
 * the screen view carries a parameter, the source screen given at construction, and all three
 * event names come from the private companion.
 */
package app.charger.analytics3

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ScreenTrace
import app.screen.AppScreen
import app.analytics.Analytics

class QuasaRixTracker(
    val analytics: Analytics,
    private val source: AppScreen
) {

    fun trackContinue() = analytics.track(ActionTrace(quasaRixContinueEvent))

    fun trackLater() = analytics.track(ActionTrace(quasaRixLaterEvent))

    fun trackQuasaRix() =
        analytics.track(ScreenTrace(quasaRixEvent, params = HashMap<String, Any>().apply {
            // source.value() is evaluated each time the screen view is sent, not when the tracker
            // is built.
            this["source"] = source.value()
        }))

    private companion object {
        val quasaRixContinueEvent = ChargerString("charger_added_continue")
        val quasaRixLaterEvent = ChargerString("charger_added_later")
        val quasaRixEvent = Screen("charger_added")
    }
}
