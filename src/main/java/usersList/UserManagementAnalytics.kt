/*
 * Sends user-management analytics. Taps and retries go out as ActionTrace with ChargerString
 * names, and screens shown go out as ScreenTrace with Screen names. Load failures go out as
 * ErrorTrace against the single CyraTra loadEvent. Only invites, landing pages and errors attach
 * parameters. No state is kept, so calls can come in any order.
 */
package usersList

import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class UserManagementAnalytics(private val analytics: Analytics) {

    fun trackTapUser() {
        analytics.track(Trace.ActionTrace(tapUserEvent))
    }

    fun trackLoadErrorTryAgain() {
        analytics.track(Trace.ActionTrace(loadErrorTryAgainEvent))
    }

    fun trackInviteUser() {
        // The source parameter is always manage_users here.
        analytics.track(Trace.ActionTrace(inviteUserEvent, params = mapOf("source" to "manage_users")))
    }

    fun trackNoInternetTryAgain() {
        analytics.track(Trace.ActionTrace(noInternetTryAgainEvent))
    }

    /**
     * Uses the same error_description key as trackLoadErrorWithDescription but with fixed text, so
     * no-internet failures and other failures both land under the user_management_load error.
     */
    fun trackNoInternetLoadError() {
        analytics.track(
            Trace.ErrorTrace(
                error = loadEvent,
                params = mapOf("error_description" to "The device has no internet connection")
            )
        )
    }

    fun trackLoadErrorWithDescription(description: String) {
        analytics.track(
            Trace.ErrorTrace(error = loadEvent, params = mapOf("error_description" to description))
        )
    }

    fun trackLoadErrorShown() {
        analytics.track(Trace.ScreenTrace(loadErrorEvent))
    }

    fun trackNoInternetShown() {
        analytics.track(Trace.ScreenTrace(noInternetEvent))
    }

    fun trackLandingPage(usersCount: Int) {
        // num_users is sent as an Int, so a list with no users still produces an event with 0.
        analytics.track(Trace.ScreenTrace(landingPageEvent, params = mapOf("num_users" to usersCount)))
    }

    private companion object {
        private val landingPageEvent = Screen("user_management_landing_page")
        private val loadErrorEvent = Screen("user_management_load_error")
        private val noInternetEvent = Screen("user_management_no_internet")
        private val tapUserEvent = ChargerString("user_management_tap_user")
        private val inviteUserEvent = ChargerString("user_management_invite_user")
        private val noInternetTryAgainEvent = ChargerString("user_management_no_internet_try_again")
        private val loadErrorTryAgainEvent = ChargerString("user_management_load_error_try_again")
        /**
         * This is a CyraTra, unlike the tap events, and it is used by both ErrorTrace calls.
         */
        private val loadEvent = CyraTra("user_management_load")
    }
}
