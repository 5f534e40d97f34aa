/*
 * Reports the welcome screen, social and email sign-in steps, and email-exists checks. Provider
 * steps go through SignInAnalytics, with a false flag where the call takes one. Google and Apple
 * have fixed-provider wrappers whose failures report fixed error codes, while email-exists steps
 * and user identification go straight to Analytics.
 */
package app.auth6

import analytics2.userIdentifiedMetrics
import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import com.privorio.sdk.model.PrivorioUser
import signin.analytics.SignInAnalytics

class SocialLoginTracker(private val signInTracker: SignInAnalytics, val analytics: Analytics) {

    companion object {
        private val welcomeScreenName = Screen("welcome")
        private val emailExistsStartAction = ChargerLabel("email_exists_start")
        private val emailExistsSuccessAction = ChargerLabel("email_exists_success")
        private val emailExistsErrorName = CyraTra("email_exists")
    }

    fun trackWelcomeScreen() {
        analytics.track(AnalyticsEvent.ScreenTrace(welcomeScreenName))
    }

    // Social Login
    fun trackProviderLoginStart(
        provider: String
    ) {
        // This is the generic counterpart of the fixed-provider starts: it uses trackSubmit, while
        // trackGoogleLoginStart, trackEmailLoginStart and trackAppleLoginStart use trackContinue.
        signInTracker.trackSubmit(provider, false)
    }

    fun trackProviderLoginFailed(
        provider: String,
        error: String
    ) {
        signInTracker.trackError(error, provider, false)
    }

    fun trackProviderLoginSuccess(
        provider: String
    ) {
        // Reports success through trackSuccess, whereas the Google and Apple success methods use
        // trackProvider.
        signInTracker.trackSuccess(provider, false)
    }

    //Google Login
    fun trackGoogleLoginStart() {
        signInTracker.trackContinue("google")

    }

    fun trackGoogleLoginFailed() {
        signInTracker.trackError("google_login_failed", "google", false)
    }

    fun trackGoogleLoginSuccess() {
        signInTracker.trackProvider("google")
    }

    //Email
    fun trackEmailLoginStart() {
        signInTracker.trackContinue("email")
    }

    fun trackNetworkUnavailable(
        provider: String
    ) {
        // The error text is fixed, so every provider reports the same "Network not available"
        // message.
        signInTracker.trackError("Network not available", provider, false)
    }

    fun trackUserIdentified(user: PrivorioUser, ulid: String) {
        // Unlike LoginTracker.trackUserIdentified, this only identifies the user and records no
        // sign-in success.
        analytics.identifyUser(user.userIdentifiedMetrics(ulid = ulid))
    }

    //Apple
    fun trackAppleLoginStart() {
        signInTracker.trackContinue("apple")
    }

    fun trackAppleLoginFailed() {
        signInTracker.trackError("apple_login_failed",
            "apple", false)
    }

    fun trackAppleLoginSuccess() {
        signInTracker.trackProvider("apple")
    }

    // Email Exists
    fun trackEmailExistsStart() {
        analytics.track(AnalyticsEvent.EventTrace(emailExistsStartAction))
    }

    fun trackEmailExistsError(errorDescription: String) {
        // The error description is sent as the only entry of the params map, under "description".
        analytics.track(AnalyticsEvent.ErrorTrace(emailExistsErrorName, hashMapOf(
            "description" to errorDescription
        )))
    }

    fun trackEmailExistsSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(emailExistsSuccessAction))
    }
}
