/*
 * Maps each step of the invite-user flow to one analytics trace and sends it through the injected
 * Analytics. Screen displays go out as ScreenTrace, taps as ActionTrace, the success outcome as
 * EventTrace, and failures as ErrorTrace with an "error_description" parameter. Identifiers are
 * fixed in the companion object, and only trackConfirm, trackSuccess, trackLoadError and
 * trackErrorWithDescription add a caller-supplied value to params. The class keeps no state of its
 * own, so its methods can be called in any order.
 */
package app.inviteuser.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class InviteUserAnalytics(
    private val analytics: Analytics
) {

    fun trackIntroduceEmail() {
        analytics.track(Trace.ScreenTrace(introduceEmailEvent))
    }

    fun trackEmptyList() {
        analytics.track(Trace.ScreenTrace(emptyListEvent))
    }

    /**
     * Records that the load-error screen was shown, using a Screen id; the failure itself is
     * recorded separately by trackLoadError under a different id.
     */
    fun trackLoadErrorShown() {
        analytics.track(Trace.ScreenTrace(loadErrorEvent))
    }

    fun trackLoadErrorTryAgain() {
        analytics.track(Trace.ActionTrace(loadErrorTryAgainEvent))
    }

    fun trackEmailConfirm() {
        analytics.track(Trace.ActionTrace(emailConfirmEvent))
    }

    fun trackSelectChargers() {
        analytics.track(Trace.ScreenTrace(selectChargersEvent))
    }

    fun trackSelectChargersContinue() {
        analytics.track(Trace.ActionTrace(selectChargersContinueEvent))
    }

    fun trackRecap() {
        analytics.track(Trace.ScreenTrace(recapEvent))
    }

    /**
     * The count goes into params unchanged; for example, confirming with 3 chargers sends
     * num_chargers_selected=3 with confirmEvent.
     */
    fun trackConfirm(numChargersSelected: Int) {
        analytics.track(
            Trace.ActionTrace(
                action = confirmEvent,
                params = mapOf(
                    "num_chargers_selected" to numChargersSelected
                )
            )
        )
    }

    fun trackComplete() {
        analytics.track(Trace.ScreenTrace(completeEvent))
    }

    fun trackCompleteClose() {
        analytics.track(Trace.ActionTrace(completeCloseEvent))
    }

    /**
     * Uses the same parameter key as trackConfirm, but sends it as an EventTrace with successEvent
     * instead of an action.
     */
    fun trackSuccess(numChargersSelected: Int) {
        analytics.track(
            Trace.EventTrace(
                event = successEvent,
                params = mapOf(
                    "num_chargers_selected" to numChargersSelected
                )
            )
        )
    }

    /**
     * This method and the next two send the same inviteEvent error and differ only in their fixed
     * description text.
     */
    fun trackWrongEmailFormat() {
        analytics.track(
            Trace.ErrorTrace(
                error = inviteEvent,
                params = mapOf(
                    "error_description" to "Wrong email format"
                )
            )
        )
    }

    fun trackAlreadyInvited() {
        analytics.track(
            Trace.ErrorTrace(
                error = inviteEvent,
                params = mapOf(
                    "error_description" to "User already invited"
                )
            )
        )
    }

    fun trackNoInternetConnection() {
        analytics.track(
            Trace.ErrorTrace(
                error = inviteEvent,
                params = mapOf(
                    "error_description" to "The device has no internet connection"
                )
            )
        )
    }

    /**
     * Unlike the other error methods, this one reports under loadEvent, so load failures stay
     * apart from invite failures.
     */
    fun trackLoadError(errorDescription: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = loadEvent,
                params = mapOf(
                    "error_description" to errorDescription
                )
            )
        )
    }

    /**
     * The description is sent verbatim under inviteEvent, so any text, including an empty one,
     * reaches analytics as given.
     */
    fun trackErrorWithDescription(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = inviteEvent,
                params = mapOf(
                    "error_description" to description
                )
            )
        )
    }

    /**
     * The id type matches the trace kind: Screen for ScreenTrace, ChargerString for ActionTrace,
     * CyraTra for ErrorTrace and ChargerLabel for EventTrace.
     */
    companion object {
        private val introduceEmailEvent = Screen("invite_user_introduce_email")
        private val emptyListEvent = Screen("invite_user_empty_list")
        private val loadErrorEvent = Screen("invite_user_load_error")
        private val loadEvent = CyraTra("invite_user_load")
        private val inviteEvent = CyraTra("invite_user")
        private val loadErrorTryAgainEvent = ChargerString("invite_user_load_error_try_again")
        private val emailConfirmEvent = ChargerString("invite_user_email_confirm")
        private val selectChargersEvent = Screen("invite_user_select_chargers")
        private val selectChargersContinueEvent =
            ChargerString("invite_user_select_chargers_continue")
        private val recapEvent = Screen("invite_user_recap")
        private val confirmEvent = ChargerString("invite_user_confirm")
        private val completeEvent = Screen("invite_user_complete")
        private val completeCloseEvent = ChargerString("invite_user_complete_close")
        private val successEvent = ChargerLabel("invite_user_success")
    }
}
