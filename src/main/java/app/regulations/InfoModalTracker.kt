/*
 * Sends two fixed analytics traces through the injected Analytics: a screen trace when the
 * regulations information modal is shown, and an action trace for the delay more-info tap. Neither
 * trace carries params.
 */
package app.regulations

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class InfoModalTracker(
    private val analytics: Analytics,
) {

    private val regulationsModalEvent = Screen("uk_smart_regulations_modal_information")
    private val delayMoreInfoEvent = ChargerString("delay_more_info")

    fun trackDelayMoreInfo() {
        analytics.track(Trace.ActionTrace(delayMoreInfoEvent))
    }

    fun trackRegulationsModal() {
        analytics.track(Trace.ScreenTrace(regulationsModalEvent))
    }
}
