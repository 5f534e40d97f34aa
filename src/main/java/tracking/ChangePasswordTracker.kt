/*
 * Each public method builds one trace record from a fixed label and hands it to the injected
 * analytics. The methods share no mutable state, so they can be called in any order or more than
 * once.
 */
package tracking

import analytics2.ChangePassword
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

/**
 * Tracks the change-password screen: its view, the submit tap, the success and each error with
 * its reason.
 */
class ChangePasswordTracker(val analytics: Analytics) {
    fun trackScreen() = analytics.track(ScreenTrace(ChangePasswordScreen))

    fun trackSubmit() = analytics.track(ActionTrace(ChangePassword))

    fun trackSuccess() = analytics.track(EventTrace(ChangePasswordSuccess))

    /**
     * The reason is put under the key reason in a fresh map on each call, so an empty string is
     * still sent as a value.
     */
    fun trackError(reason: String) = analytics.track(ErrorTrace(ChangePasswordError, hashMapOf("reason" to reason)))

    private companion object {
        val ChangePasswordScreen = Screen("change_password")
        val ChangePasswordSuccess = ChargerLabel("change_password_success")
        val ChangePasswordError = CyraTra("change_password_error")
    }
}
