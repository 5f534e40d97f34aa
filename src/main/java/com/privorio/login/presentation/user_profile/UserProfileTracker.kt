/*
 * Sends analytics traces for the account-type screen: one screen trace when it is viewed, and
 * action traces for back, the two selections and the installer confirmation. The screen view, back
 * and confirm traces carry source set to sign_up. The personal and installer selection traces send
 * no parameters.
 */
package com.privorio.login.presentation.user_profile

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class UserProfileTracker(
    private val analytics: Analytics
){

    /**
     * The view model calls this only when back leaves the professional confirmation step, not when
     * back leaves the screen.
     */
    fun trackBackClick() {
        analytics.track(
            Trace.ActionTrace(
                action = ChargerString(value = "back_account_type_installer"),
                params = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackInstallerConfirmed() {
        analytics.track(
            Trace.ActionTrace(
                action = ChargerString(value = "confirm_account_type_installer"),
                params = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackInstallerSelected() {
        analytics.track(
            Trace.ActionTrace(
                action = ChargerString(value = "select_account_type_installer")
            )
        )
    }

    fun trackAccountTypeViewed() {
        analytics.track(
            Trace.ScreenTrace(
                screen = Screen(value = "account_type",),
                params = mapOf("source" to SIGN_UP)
            )
        )
    }

    fun trackPersonalSelected() {
        analytics.track(
            Trace.ActionTrace(
                action = ChargerString(value = "select_account_type_personal")
            )
        )
    }

    private companion object {
        private const val SIGN_UP = "sign_up"
    }
}
