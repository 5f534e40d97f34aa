/*
 * Turns registration and sign-in UI moments into analytics calls. Sign-in submit, error and
 * success events go through the SignInAnalytics tracker, and every such call here passes true as
 * the last argument. Screens, form errors, invites and legal-link taps become Trace objects sent
 * to Analytics, named by constants in the companion object. A successful email sign-in also sets
 * the analytics user profile.
 */
package app.registration.analytics

import analytics2.createUserRequest
import analytics2.formErrorMetrics
import analytics2.providerSignupMetrics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import com.privorio.sdk.model.PrivorioUser
import validation.RegistrationModel
import signin.analytics.SignInAnalytics
import app.analytics.Analytics

/**
 * Typed analytics tracker for registration and sign-in events.
 * Screen/event definitions are colocated here.
 */
class RegistrationAnalytics(
    private val signInTracker: SignInAnalytics,
    val analytics: Analytics
) {
    /**
     * Builds a fresh map on each call, so the two legal-link actions never share one mutable
     * instance. Both are tagged with source "registration".
     */
    private fun registrationParams() = hashMapOf<String, Any>("source" to "registration")

    // region Email flow
    fun trackEmailSignIn() = signInTracker.trackSubmit("email", true)
    /**
     * The tracker takes the error before the method name, which is the reverse of the order this
     * method's own parameters suggest.
     */
    fun trackEmailError(error: String) = signInTracker.trackError(error, "email", true)
    fun trackEmailScreenShown() = analytics.track(Trace.ScreenTrace(registerEmailScreen))
    // endregion

    // region SSO flow
    fun trackProviderSignIn(provider: String) = signInTracker.trackSubmit(provider, true)
    /**
     * Provider events are reported with the flag set to true as well, the same as the email flow.
     */
    fun trackProviderError(provider: String, error: String) = signInTracker.trackError(error, provider, true)
    /**
     * Unlike trackSignInSuccess, this does not call setUserProfile.
     */
    fun trackProviderSuccess(provider: String) = signInTracker.trackSuccess(provider, true)
    // endregion

    // region Registration form
    fun trackFormShown(model: RegistrationModel) =
        analytics.track(Trace.ErrorTrace(registerFormScreen, model.formErrorMetrics()))
    // endregion

    // region Success
    fun trackSignInSuccess(user: PrivorioUser, ulid: String) {
        signInTracker.trackSuccess("email", true)
        // Runs after the success event, so the profile is set only once the email success has been
        // recorded.
        setUserProfile(user, ulid)
    }
    // endregion

    // region Invite user
    fun trackInviteUser() = analytics.track(Trace.EventTrace(inviteUserEvent))
    fun trackInviteUserScreenShown() = analytics.track(Trace.ScreenTrace(inviteUserScreen))
    // endregion

    // region Legal links
    fun trackPrivacyPolicyOpened() = analytics.track(Trace.ActionTrace(openPrivacyPolicyEvent, registrationParams()))
    fun trackTermsOpened() = analytics.track(Trace.ActionTrace(openTermsEvent, registrationParams()))
    /**
     * The terms screen carries provider metrics built with the flag true, matching the other
     * provider events.
     */
    fun trackTermsShown(provider: String) = analytics.track(Trace.ScreenTrace(termsScreen, providerSignupMetrics(provider, true)))
    // endregion

    fun setUserProfile(user: PrivorioUser, ulid: String) {
        // The ulid goes in as a named argument to createUserRequest, which builds the user request
        // from the PrivorioUser.
        analytics.setUser(user.createUserRequest(ulid = ulid))
    }

    /**
     * These strings are the reported names, so changing one renames the event. They mix hyphen and
     * underscore styles. The register form uses CyraTra with an ErrorTrace, while the other
     * screens use Screen with a ScreenTrace.
     */
    companion object {
        private val registerEmailScreen = Screen("register_email")
        private val registerFormScreen = CyraTra("register-form")
        private val termsScreen = Screen("terms")
        private val inviteUserScreen = Screen("invite-user")

        private val inviteUserEvent = ChargerLabel("invite-user")
        private val openTermsEvent = ChargerString("open_terms_and_conditions")
        private val openPrivacyPolicyEvent = ChargerString("open_privacy_policy")
    }
}
