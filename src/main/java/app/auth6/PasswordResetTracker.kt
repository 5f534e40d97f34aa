/*
 * Reports the forgot-password and password-reset flow to Analytics, one trace per call, with no
 * shared state beyond the fixed names in the companion. Screens go out as screen traces, the reset
 * screen as an action trace, the reset request as an event trace, and failures as an error trace
 * carrying the given description.
 */
package app.auth6

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen

class PasswordResetTracker(val analytics: Analytics) {

    companion object {
        private val forgotPasswordScreenName = ChargerString("forgot_password")
        private val forgotPasswordScreenEvent = Screen("forgot_password")
        private val passwordResetScreenName = ChargerString("password_reset")
        private val passwordResetActionName = ChargerLabel("password_reset")
        private val passwordResetErrorName = CyraTra("password_reset")
        private val passwordResetSuccessScreen = Screen("password_reset_success")
    }

    fun trackForgotPasswordScreen() {
        analytics.track(AnalyticsEvent.ScreenTrace(forgotPasswordScreenEvent))
    }

    fun trackPasswordResetScreen() {
        analytics.track(AnalyticsEvent.ActionTrace(passwordResetScreenName))
    }

    fun trackPasswordResetAction() {
        analytics.track(AnalyticsEvent.EventTrace(passwordResetActionName))
    }

    fun trackPasswordResetSuccess() { 
        analytics.track(AnalyticsEvent.ScreenTrace(passwordResetSuccessScreen))
    }

    fun trackPasswordResetError(errorDescription: String) {
        // The description is sent under the key "description"; for example, "timeout" gives
        // {description=timeout}.
        analytics.track(AnalyticsEvent.ErrorTrace(passwordResetErrorName, hashMapOf("description" to errorDescription)))
    }
}
