/*
 * Each public method sends one analytics trace. The screen view goes out as a ScreenTrace for
 * "register_profile". Each user action goes out through trackAction as an ActionTrace named by its
 * string. The params map is rebuilt on each call.
 */
package com.privorio.login.presentation.user_profile

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

/**
 * Sends the register profile screen's analytics; every event carries source "sign_up".
 */
class RegisterUserProfileTracker(
    private val analytics: Analytics
) {

    fun trackScreenView() {
        analytics.track(Trace.ScreenTrace(screen = Screen(value = "register_profile"), params = mapOf("source" to SIGN_UP)))
    }

    fun trackNext() = trackAction("next_register_profile")

    fun trackEndUserSelected() = trackAction("select_register_profile_personal")

    fun trackInstallerSelected() = trackAction("select_register_profile_installer")

    fun trackDismissed() = trackAction("dismiss_register_profile")

    /**
     * Shared by the four action methods, so they differ only in the action name.
     */
    private fun trackAction(action: String) {
        analytics.track(Trace.ActionTrace(action = ChargerString(value = action), params = mapOf("source" to SIGN_UP)))
    }

    /**
     * Holds the single source value that is attached to every trace.
     */
    private companion object {
        private const val SIGN_UP = "sign_up"
    }
}
