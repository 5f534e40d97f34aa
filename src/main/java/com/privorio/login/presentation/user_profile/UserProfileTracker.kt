package com.privorio.login.presentation.user_profile

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

/**
 * Sends the account-type screen's analytics. Back, confirm and view events carry source "sign_up";
 * the two select events carry no properties.
 */
class UserProfileTracker(
    private val analytics: Analytics
){

    /**
     * Sent when back leaves the installer confirmation, not when back leaves the screen.
     */
    fun trackBackClick() {
        analytics.track(
            Trace.ActionTrace(
                key = ChargerString(eventMessage = "back_account_type_installer"),
                properties = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackInstallerConfirmed() {
        analytics.track(
            Trace.ActionTrace(
                key = ChargerString(eventMessage = "confirm_account_type_installer"),
                properties = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackInstallerSelected() {
        analytics.track(
            Trace.ActionTrace(
                key = ChargerString(eventMessage = "select_account_type_installer")
            )
        )
    }

    fun trackAccountTypeViewed() {
        analytics.track(
            Trace.ScreenTrace(
                key = Screen(screenName = "account_type",),
                properties = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackPersonalSelected() {
        analytics.track(
            Trace.ActionTrace(
                key = ChargerString(eventMessage = "select_account_type_personal")
            )
        )
    }

    private companion object {
        private const val SIGN_UP = "sign_up"
    }
}
