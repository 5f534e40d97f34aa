/*
 * Turns sign-in steps into analytics traces sent through Analytics. Each method pairs a fixed
 * trace name from the companion object with a parameter map and wraps them in one Trace subtype.
 * The provider screen is sent as a screen trace and failures as error traces. Continue and submit
 * are sent as action traces, and success and missing conditions as event traces.
 */
package signin.analytics

import analytics2.providerMetrics
import analytics2.providerSignupMetrics
import app.analytics.events2.ChargerString as ActionTraceName
import app.analytics.events2.CyraTra as ErrorTraceName
import app.analytics.events2.ChargerLabel as EventTraceName
import app.analytics.events2.Screen as ScreenTraceName
import app.analytics.events2.Trace
import app.analytics.Analytics

class SignInAnalytics(
    private val analytics: Analytics
) {

    fun trackProvider(provider: String) {
        analytics.track(
            Trace.ScreenTrace(
                providerName,
                providerMetrics(provider)
            )
        )
    }

    /**
     * Unlike the provider, submit, continue and success methods, this one builds its parameter map
     * here instead of using the analytics2 helpers.
     */
    fun trackError(error: String, provider: String, isNewUser: Boolean) {
        analytics.track(
            Trace.ErrorTrace(
                signInName,
                HashMap<String, Any>().apply {
                    put("error_description", error)
                    put("provider", provider)
                    put("new_user", isNewUser)
                }
            )
        )
    }

    fun trackMissingConditions(description: String) {
        analytics.track(
            Trace.EventTrace(
                signInMissingEventsName,
                hashMapOf("description" to description)
            )
        )
    }

    fun trackSubmit(provider: String, newUser: Boolean) {
        analytics.track(
            Trace.ActionTrace(
                submitEventName,
                providerSignupMetrics(provider, newUser)
            )
        )
    }

    /**
     * Continue always reports newUser as false, while submit and success take the flag from the
     * caller.
     */
    fun trackContinue(provider: String) {
        analytics.track(
            Trace.ActionTrace(
                continueEventName,
                providerSignupMetrics(provider, newUser = false)
            )
        )
    }

    fun trackSuccess(provider: String, newUser: Boolean) {
        analytics.track(
            Trace.EventTrace(
                successEventName,
                providerSignupMetrics(provider, newUser),
            )
        )
    }

    /**
     * Each name is created once and shared by every call of the method that uses it.
     */
    companion object {
        private val signInName = ErrorTraceName("signin")
        private val continueEventName = ActionTraceName("signin_continue")
        private val submitEventName = ActionTraceName("signin_submit")
        private val successEventName = EventTraceName("signin_success")
        private val signInMissingEventsName = EventTraceName("signin_missing_conditions")
        private val providerName = ScreenTraceName("signin_provider")
    }
}
