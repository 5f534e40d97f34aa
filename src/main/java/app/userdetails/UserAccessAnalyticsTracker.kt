/*
 * Records analytics for a user-access page: removing a user, editing which chargers the user can
 * reach, load failures, and an exit modal. Each public method sends one Trace through the injected
 * Analytics. Taps go out as ActionTrace, failures as ErrorTrace, successes as EventTrace and shown
 * screens as ScreenTrace. Each name is a constant from the companion object, and some traces carry
 * a small params map. No state is kept between calls, so the methods can be called in any order,
 * and each call sends exactly one trace.
 */
package app.userdetails

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class UserAccessAnalyticsTracker(
    private val analytics: Analytics
) {
    fun trackRemoveCancelClick() {
        analytics.track(Trace.ActionTrace(action = userPageRemoveCancelClick))
    }

    fun trackExitModalCancelClick() {
        // Unlike the remove and edit clicks, this action carries the shared source param built by
        // eventParams.
        analytics.track(Trace.ActionTrace(action = exitModalCancelClick, params = eventParams()))
    }

    /**
     * The back tap carries the same source param as the exit modal traces.
     */
    fun trackBackTap() {
        analytics.track(Trace.ActionTrace(action = tapBackClick, params = eventParams()))
    }

    fun trackRemoveConfirmationClick() {
        analytics.track(Trace.ActionTrace(action = userPageRemoveConfirmationClick))
    }

    fun trackExitModalAcceptClick() {
        analytics.track(Trace.ActionTrace(action = exitModalAcceptClick, params = eventParams()))
    }

    fun trackEditUserAccessClick() {
        analytics.track(Trace.ActionTrace(action = userPageChargerAccessEditClick))
    }

    /**
     * chargersCount is sent unchanged, so trackSaveChargerAccess(3) sends the save action with
     * {"num_chargers": 3}. No range check is made, so zero or a negative count is sent as is.
     */
    fun trackSaveChargerAccess(chargersCount: Int) {
        analytics.track(
            Trace.ActionTrace(
                action = saveChargerAccessClick,
                params = mapOf("num_chargers" to chargersCount)
            )
        )
    }

    fun trackErrorTryAgainClick() {
        analytics.track(Trace.ActionTrace(action = userPageLoadErrorTryAgainClick))
    }

    fun trackNoInternetTryAgainClick() {
        analytics.track(Trace.ActionTrace(action = userPageNoInternetTryAgainClick))
    }

    fun trackRemoveUserClick() {
        analytics.track(Trace.ActionTrace(action = userPageRemoveClick))
    }

    /**
     * The caller's description goes into error_description unchanged, and an empty string is sent
     * as is.
     */
    fun trackSaveChargerAccessError(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = saveChargerAccessFailureEvent,
                params = mapOf("error_description" to description)
            )
        )
    }

    /**
     * Uses the same error name as trackSaveChargerAccessError. Only the fixed error_description
     * text marks this as the offline case, so both failure causes share one name.
     */
    fun trackSaveChargerAccessNoInternet() {
        analytics.track(
            Trace.ErrorTrace(
                error = saveChargerAccessFailureEvent,
                params = mapOf("error_description" to "The device has no internet connection")
            )
        )
    }

    fun trackUserPageLoadError(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = userPageLoadFailureEvent,
                params = mapOf("error_description" to description)
            )
        )
    }

    /**
     * Pairs with trackUserPageLoadError under the same userPageLoadFailureEvent name, with a fixed
     * description in place of a caller-supplied one.
     */
    fun trackUserPageLoadNoInternet() {
        analytics.track(
            Trace.ErrorTrace(
                error = userPageLoadFailureEvent,
                params = mapOf("error_description" to "The device has no internet connection")
            )
        )
    }

    fun trackRemoveUserError(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = removeUserFailureEvent,
                params = mapOf("error_description" to description)
            )
        )
    }

    /**
     * Same pattern as the other no-internet methods: it reuses removeUserFailureEvent and differs
     * from trackRemoveUserError only in its fixed description.
     */
    fun trackRemoveUserNoInternet() {
        analytics.track(
            Trace.ErrorTrace(
                error = removeUserFailureEvent,
                params = mapOf("error_description" to "The device has no internet connection")
            )
        )
    }

    /**
     * Uses the same num_chargers key as trackSaveChargerAccess, but as an EventTrace under a
     * different name. A save that succeeds therefore shows up as both an action and a success
     * event.
     */
    fun trackSaveChargerAccessSuccess(chargersCount: Int) {
        analytics.track(
            Trace.EventTrace(
                event = saveChargerAccessSuccessEvent,
                params = mapOf("num_chargers" to chargersCount)
            )
        )
    }

    fun trackRemoveUserSuccess() {
        analytics.track(Trace.EventTrace(event = removeUserSuccessEvent))
    }

    fun trackUserPageLoadErrorShown() {
        // The error screen and the no-internet screen get separate Screen names, while their retry
        // taps are separate actions too.
        analytics.track(Trace.ScreenTrace(screen = userPageLoadErrorScreen))
    }

    fun trackUserPageNoInternetShown() {
        analytics.track(Trace.ScreenTrace(screen = userPageNoInternetScreen))
    }

    fun trackExitModalShown() {
        // This is the only ScreenTrace that carries the source param. The other screens send no
        // params or only num_chargers.
        analytics.track(Trace.ScreenTrace(screen = exitModalScreen, params = eventParams()))
    }

    /**
     * Sends the count given for this showing of the page, for example {"num_chargers": 0} when
     * called with 0.
     */
    fun trackUserPageShown(chargersCount: Int) {
        analytics.track(
            Trace.ScreenTrace(
                screen = userPageScreen,
                params = mapOf(
                    "num_chargers" to chargersCount
                )
            )
        )
    }

    /**
     * Builds a new map holding only source = edit_charger_access on every call. It is used by the
     * back tap, by the exit modal shown trace, and by the exit modal's accept and cancel actions.
     */
    private fun eventParams(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            put("source", "edit_charger_access")
        }
    }

    /**
     * Each trace kind takes its own name type here. ScreenTrace uses Screen, ActionTrace uses
     * ChargerString, ErrorTrace uses CyraTra and EventTrace uses ChargerLabel.
     */
    private companion object {
        // screens
        private val userPageScreen = Screen("user_page")
        private val userPageLoadErrorScreen = Screen("user_page_load_error")
        private val userPageNoInternetScreen = Screen("user_page_no_internet")
        private val exitModalScreen = Screen("exit_modal")

        // actions
        private val userPageRemoveClick = ChargerString("user_page_remove")
        private val userPageRemoveConfirmationClick =
            ChargerString("user_page_remove_confirmation")
        private val userPageRemoveCancelClick = ChargerString("user_page_remove_cancel")
        private val userPageNoInternetTryAgainClick =
            ChargerString("user_page_no_internet_try_again")
        private val userPageLoadErrorTryAgainClick =
            ChargerString("user_page_load_error_try_again")
        private val saveChargerAccessClick = ChargerString("edit_charger_access_save")
        private val userPageChargerAccessEditClick =
            ChargerString("user_page_charger_access_edit")
        private val tapBackClick = ChargerString("tap_back")
        private val exitModalAcceptClick = ChargerString("exit_modal_accept")
        private val exitModalCancelClick = ChargerString("exit_modal_cancel")

        // events
        private val removeUserFailureEvent = CyraTra("user_page_remove_user")
        /**
         * Shared by both page-load failure methods, which differ only in their error_description.
         */
        private val userPageLoadFailureEvent = CyraTra("user_page_load")
        /**
         * Same string as saveChargerAccessClick, but wrapped as a CyraTra and sent in an
         * ErrorTrace, so the click and its failure go out as different trace kinds.
         */
        private val saveChargerAccessFailureEvent = CyraTra("edit_charger_access_save")
        private val removeUserSuccessEvent = ChargerLabel("user_page_remove_user_success")
        private val saveChargerAccessSuccessEvent =
            ChargerLabel("edit_charger_access_success")
    }
}
