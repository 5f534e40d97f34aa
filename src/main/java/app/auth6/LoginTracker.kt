/*
 * Reports email sign-in events and register or forgot-password screen events, some through
 * SignInAnalytics and some as traces sent straight to Analytics. Email steps pass the provider
 * "email" and, where the call takes one, a false flag.
 */
package app.auth6

import analytics2.providerSignupMetrics
import analytics2.userIdentifiedMetrics
import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerString
import com.privorio.sdk.model.PrivorioUser
import signin.analytics.SignInAnalytics

class LoginTracker(private val signInTracker: SignInAnalytics, val analytics: Analytics) {

    companion object {
        private val registerScreenName = ChargerString("register")
        private val forgotPasswordScreenName = ChargerString("forgot_password")
    }

    fun trackForgotPasswordScreen() {
        analytics.track(AnalyticsEvent.ActionTrace(forgotPasswordScreenName))
    }

    fun trackRegisterScreen() {
        // Unlike the forgot-password trace, this one carries provider signup metrics for email
        // with false.
        analytics.track(AnalyticsEvent.ActionTrace(registerScreenName,
            providerSignupMetrics("email", false )))
    }

    fun trackLoginFailure(description: String) {
        signInTracker.trackMissingConditions(description)
    }

    fun trackUserIdentified(user: PrivorioUser, ulid: String) {
        // Records sign-in success first, then identifies the user with metrics built from the user
        // and the given ulid.
        signInTracker.trackSuccess("email", false)
        analytics.identifyUser(user.userIdentifiedMetrics(ulid = ulid))
    }

    // Start loop Login Email
    fun trackEmailLoginStart() {
        signInTracker.trackSubmit("email", false)
    }

    //Success
    fun trackEmailLoginSuccess() {
        signInTracker.trackProvider("email")
    }

    //Failure
    fun trackEmailLoginError(error: String) {
        signInTracker.trackError(error, "email", false)
    }
}
