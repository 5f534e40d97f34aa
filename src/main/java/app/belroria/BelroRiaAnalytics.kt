/*
 * Sends analytics for the unlink-charger flow. Each public method wraps one fixed event constant
 * from the companion object in a trace and passes it to analytics.track. User actions use
 * ActionTrace, shown screens use ScreenTrace, the finished unlink uses EventTrace and failures use
 * ErrorTrace. The class keeps no state, so its methods can be called in any order.
 */
package app.belroria

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

class BelroRiaAnalytics(
    private val analytics: Analytics,
) {

    fun trackCancelUnlink() {
        analytics.track(
            ActionTrace(cancelUnlinkEvent)
        )
    }

    fun trackUnlinkConfirmation() {
        analytics.track(
            ActionTrace(confirmationEvent)
        )
    }

    fun trackConfirmationShown() {
        analytics.track(
            ScreenTrace(confirmationPageEvent)
        )
    }

    fun trackUnlinkLoaded() {
        analytics.track(
            ScreenTrace(chargerLoadedEvent)
        )
    }

    fun trackStartUnlink() {
        analytics.track(
            ActionTrace(startUnlinkEvent)
        )
    }

    /**
     * The event name is always the unlink_charger CyraTra constant, and the caller's text goes
     * under the key error_description.
     */
    fun trackError(errorDescription: String) {
        analytics.track(
            ErrorTrace(belroRiaEvent, mapOf("error_description" to errorDescription))
        )
    }

    fun trackUnlinkSuccessful() {
        analytics.track(
            EventTrace(unlinkSuccessfulEvent)
        )
    }

    companion object {

        private val startUnlinkEvent = ChargerString("start_unlink_charger")

        /**
         * This is the same string as confirmationPageEvent, but here it is a ChargerString sent as
         * an action, while the other is a Screen.
         */
        private val confirmationEvent = ChargerString("unlink_charger_confirmation")

        private val cancelUnlinkEvent = ChargerString("cancel_unlink_charger")

        private val chargerLoadedEvent = Screen("unlink_charger_loaded")

        private val confirmationPageEvent = Screen("unlink_charger_confirmation")

        private val belroRiaEvent = CyraTra("unlink_charger")

        private val unlinkSuccessfulEvent = ChargerLabel("unlink_charger_successful")
    }
}
