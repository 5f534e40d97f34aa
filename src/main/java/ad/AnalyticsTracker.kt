/*
 * Sends the SIM unlock screen's analytics through Analytics.track. It sends one screen trace, one
 * action, two events and error traces that each carry a fixed description. It also extends
 * AvailabilityTracker with a mapper that gives the id unlock_sim and an empty property map, so the
 * model adds no properties.
 */
package ad

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.analytics2.AnalyticsMapper
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import teldalio.TeldaLioUiModel

/**
 * Analytics of the SIM unlock screen. The entered PIN and PUK are never sent.
 */
class AnalyticsTracker(
    private val analytics: Analytics,
    availabilityDescriptionMapper: AvailabilityDescriptionMapper,
) : AvailabilityTracker<TeldaLioUiModel>(TrackMapper, analytics, availabilityDescriptionMapper) {

    fun trackScreenViewed() {
        analytics.track(ScreenTrace(UNLOCK_SIM_SCREEN))
    }

    fun trackUnlockClicked() {
        analytics.track(ActionTrace(UNLOCK_SIM_ACTION))
    }

    fun trackUnlockSuccess() {
        analytics.track(EventTrace(SIM_UNLOCKED_EVENT))
    }

    fun trackPinMismatch() {
        analytics.track(EventTrace(PIN_MISMATCH_EVENT))
    }

    /**
     * Reports the same mismatch as trackPinMismatch, but as an error trace rather than an event.
     */
    fun trackPinMismatchError() {
        trackError("PIN mismatch")
    }

    fun trackPukError() {
        trackError("Wrong PUK")
    }

    /**
     * Both error methods share the UNLOCK_SIM_ERROR name and differ only in the error_description
     * value.
     */
    private fun trackError(description: String) {
        analytics.track(ErrorTrace(UNLOCK_SIM_ERROR, hashMapOf<String, Any>("error_description" to description)))
    }

    private object TrackMapper : AnalyticsMapper<TeldaLioUiModel> {
        override val id: String = "unlock_sim"

        /**
         * Availability tracking adds no model-specific parameters: the map is always empty.
         */
        override fun toAnalyticsMap(model: TeldaLioUiModel): HashMap<String, Any> = hashMapOf()
    }

    /**
     * The screen, action and error names all use the string unlock_sim, told apart only by their
     * wrapper types.
     */
    companion object {
        private val UNLOCK_SIM_SCREEN = Screen("unlock_sim")
        private val UNLOCK_SIM_ACTION = ChargerString("unlock_sim")
        private val SIM_UNLOCKED_EVENT = ChargerLabel("sim_unlocked")
        private val PIN_MISMATCH_EVENT = ChargerLabel("pin_mismatch")
        private val UNLOCK_SIM_ERROR = CyraTra("unlock_sim")
    }
}
