/*
 * Reports the steps of a charger transfer flow to the injected Analytics instance. Each public
 * method wraps one fixed companion-object constant in a ScreenTrace, ActionTrace, EventTrace or
 * ErrorTrace and passes it to track. The constants are created once and shared by every instance.
 * Five methods attach a property map: the two continue variants, trackTransferring, trackError and
 * trackWrongEmail. Nothing here checks call order or keeps state, so callers decide when each step
 * is reported.
 */
package app.analytics4

import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.analytics.Analytics

/**
 * Each method sends exactly one trace, and the only field is the Analytics instance.
 */
class TransferChargersAnalytics(private val privorioAnalytics: Analytics) {
    companion object {
        // Screen
        private val selectChargersScreen = Screen("transfer_select_chargers")
        private val emptyListScreen = Screen("transfer_empty_list")
        private val introduceEmailScreen = Screen("transfer_introduce_email")
        private val chargersRecapScreen = Screen("jalbemex_recap")
        /**
         * This uses the same name string as chargersCompleteEvent. trackComplete sends it as a
         * screen, while trackChargersComplete sends it as an event.
         */
        private val chargersCompleteScreen = Screen("jalbemex_complete")

        // Action
        private val continueAction = ChargerString("transfer_continue")
        private val backAction = ChargerString("transfer_back")
        private val transferChargersAction = ChargerString("jalbemex")
        private val cancelTransferAction = ChargerString("cancel_jalbemex")
        private val tryAgainAction = ChargerString("try_again_transfer")

        // Event
        private val chargersCompleteEvent = ChargerLabel("jalbemex_complete")
        private val transferringChargersEvent = ChargerLabel("transferring_chargers")

        // Error
        private val transferChargersError = CyraTra("jalbemex")
    }

    fun trackBack() {
        privorioAnalytics.track(ActionTrace(backAction))
    }

    fun trackCancel() {
        privorioAnalytics.track(ActionTrace(cancelTransferAction))
    }

    /**
     * This shares continueAction with trackContinueWithChargers. The two are told apart only by
     * the screen value, email here and chargers there.
     */
    fun trackContinueWithEmail() {
        privorioAnalytics.track(
            ActionTrace(
                continueAction, mapOf(
                    "screen" to "email",
                )
            )
        )
    }

    fun trackContinueWithChargers() {
        privorioAnalytics.track(
            ActionTrace(
                continueAction, mapOf(
                    "screen" to "chargers",
                )
            )
        )
    }

    fun trackChargers() {
        privorioAnalytics.track(ActionTrace(transferChargersAction))
    }

    fun trackTryAgain() {
        privorioAnalytics.track(ActionTrace(tryAgainAction))
    }

    fun trackIntroduceEmail() {
        privorioAnalytics.track(ScreenTrace(introduceEmailScreen))
    }

    fun trackChargersComplete() {
        privorioAnalytics.track(EventTrace(chargersCompleteEvent))
    }

    /**
     * chargersCount is forwarded as given, so zero or a negative count is reported unchanged.
     */
    fun trackTransferring(chargersCount: Int) {
        privorioAnalytics.track(
            EventTrace(
                transferringChargersEvent, mapOf(
                    "num_chargers_selected" to chargersCount
                )
            )
        )
    }

    fun trackEmptyList() {
        privorioAnalytics.track(ScreenTrace(emptyListScreen))
    }

    fun trackChargersRecap() {
        privorioAnalytics.track(ScreenTrace(chargersRecapScreen))
    }

    fun trackComplete() {
        privorioAnalytics.track(ScreenTrace(chargersCompleteScreen))
    }

    fun trackSelectChargers() {
        privorioAnalytics.track(ScreenTrace(selectChargersScreen))
    }

    /**
     * A null message is reported as "Unknown", so error_description is always present.
     * trackWrongEmail reuses the same error constant and differs only in this text.
     */
    fun trackError(errorMessage: String?) {
        privorioAnalytics.track(
            ErrorTrace(
                transferChargersError, mapOf(
                    "error_description" to (errorMessage ?: "Unknown")
                )
            )
        )
    }

    fun trackWrongEmail() {
        privorioAnalytics.track(
            ErrorTrace(
                transferChargersError, mapOf(
                    "error_description" to "Wrong email format"
                )
            )
        )
    }

}
