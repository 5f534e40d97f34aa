/*
 * Entry screen offering email, Google and Apple login. Its intent clears the task, so the screen
 * becomes the task root. onCreate builds the Google client and signs it out. A Google request
 * tries requestSignIn first and falls back to requestSignUp. Both hand a BeginSignInResult to
 * startOneTap, which launches its intent sender. The reply returns through onActivityResult, which
 * passes the credential to the presenter. The failure paths show a warning toast and sign the
 * client out.
 */
package com.privorio.login.presentation

import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.onboarding.presentation.OnboardingSlide
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import app.signin.apple.AppleSignInLauncher
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.common.api.ApiException
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.signup.presentation.SignUpType
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainLoginBinding
import googlesignin.GoogleSignInClient as GoogleLoginManager
import javax.inject.Inject
import logging.LogHelper
import app.di5.ResourceIds
import app.auth.social.SocialLoginInfo
import app.extensions.showWarningToast
import util.startIntent

@AndroidEntryPoint
class MainLoginActivity : MainLoginBaseActivity<MainLoginBinding>(), LoginView {

    @Inject
    override lateinit var presenter: MainLoginPresenter
    override val deepLinkingPresenter get() = presenter

    /**
     * Created in onCreate, so requestGoogleCredential must not run before then.
     */
    private lateinit var googleLoginManager: GoogleLoginManager

    companion object {
        /**
         * Tags the one-tap launch so onActivityResult can pick out its reply.
         */
        private const val ONE_TAP_REQUEST_CODE = 1001

        fun createIntent(context: Context) =
            Intent(context, MainLoginActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
    }

    // region BaseActivity Callbacks
    override fun inflateBinding() = MainLoginBinding.inflate(layoutInflater)
    // endregion

    override fun onViewReady() {
        // The only startup work is passing the constant 457 to the presenter's storeVersionCode.
        presenter.storeVersionCode(457)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleLoginManager = GoogleLoginManager(
            activity = this,
            oneTapClient = GoogleLoginManager.getSignInClient(this),
            serverClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
        )
        // The client is signed out at every creation, before any sign-in is requested.
        googleLoginManager.signOut()
    }

    override fun requestGoogleCredential() {
        // On failure, an ApiException with status 16 whose message contains the blocked text shows
        // the blocked toast and signs out without retrying. Status 16 with any other message, any
        // other status, and non-ApiException errors all fall back to startGoogleSignIn.
        googleLoginManager.requestSignIn(::startOneTap) { e: Exception ->
            if (e is ApiException) {
                // One-tap sign-in has failed, trigger the Google sign-in flow
                when (e.statusCode) {
                    16 -> {
                        // Too many canceled prompts: the caller is temporarily blocked
                        if (e.status.statusMessage?.contains("Caller has been temporarily blocked due to too many canceled sign-in prompts") == true) {
                            showBlockedError()
                            googleLoginManager.signOut()
                        } else {
                            startGoogleSignIn()
                        }
                    }
                    else -> {
                        startGoogleSignIn()
                    }
                }
            } else {
                startGoogleSignIn()
            }
        }
    }

    private fun startGoogleSignIn() {
        // This is the last fallback: its failure is logged, shows the no-accounts toast and signs
        // out, with no further retry.
        googleLoginManager.requestSignUp(::startOneTap) { e ->
            // Google Sign-in failed, update UI appropriately
            LogHelper.errorWithCause(e, "No Google Accounts found on the device")
            showNoAccountsError()
            googleLoginManager.signOut()
        }
    }

    private fun startOneTap(result: BeginSignInResult) {
        try {
            val intentSender = result.pendingIntent.intentSender

            // Launches through the legacy result API, so the reply arrives in onActivityResult
            // under ONE_TAP_REQUEST_CODE; a SendIntentException is caught below.
            startIntentSenderForResult(intentSender, ONE_TAP_REQUEST_CODE, null, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            LogHelper.errorWithCause(e, "OneTap request failed")
            showOneTapError()
            googleLoginManager.signOut()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes skip this block and reach only the super call.
        if (requestCode == ONE_TAP_REQUEST_CODE) {
            try {
                // resultCode is not checked; only an ApiException thrown by getSignInCredential is
                // treated as failure.
                val socialLoginInfo = googleLoginManager.getSignInCredential(data)

                presenter.onSocialLoginInfoReceived(socialLoginInfo)
            } catch (e: ApiException) {
                LogHelper.errorWithCause(e, "Couldn't get credential from OneTap Activity result.")
                when (e.statusCode) {
                    // Status 16 shows the retry toast and any other status shows the one-tap
                    // error; both paths then sign out.
                    16 -> showRetryError()
                    else -> showOneTapError()
                }
                googleLoginManager.signOut()
            }
        }
        // Runs for every request code, after the one-tap handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // region: View Callbacks
    override fun initViews() = with(binding) {
        // Each button only forwards to the presenter, which chooses the flow and calls back into
        // this view.
        emailButton.isAllCaps = false
        emailButton.setOnClickListener { presenter.onEmailLoginClick() }
        googleButton.setOnClickListener { presenter.onGoogleLoginClick() }
        appleButton.setOnClickListener { presenter.onAppleLoginClick() }
    }

    override fun showGenericError() {
        showWarningToast(getString(ResourceIds.ERROR_UNKNOWN), 1)
    }

    override fun showAccountPicker() {
        // The launcher is given supportFragmentManager, and its result goes straight to the
        // presenter's onAppleLoginResult.
        AppleSignInLauncher(supportFragmentManager).signInWithApple(presenter::onAppleLoginResult)
    }

    override fun navigateToEmailLogin() {
        // showToolbar is true here, so the email screen shows a start button that finishes it and
        // returns to this screen.
        startActivity(EmailLoginActivity.createIntent(this, showToolbar = true))
    }

    override fun navigateToSignUp(socialLoginInfo: SocialLoginInfo, signUpType: SignUpType) {
        startIntent(SignUpActivity.createIntent(this, SignUpUserData(signUpType, socialLoginInfo = socialLoginInfo)))
    }

    override fun navigateToRegisterProfile(socialLoginInfo: SocialLoginInfo?, signUpType: SignUpType) {
        startIntent(RegisterUserProfileActivity.createIntent(this, SignUpUserData(signUpType, socialLoginInfo = socialLoginInfo)))
    }

    override fun openOnboarding(slides: ArrayList<OnboardingSlide>) {
        startIntent(OnboardingActivity.newIntent(this, slides))
    }
    // endregion

    // region: Google Sign-In
    private fun showOneTapError() {
        showWarningToast(getString(ResourceIds.GOOGLE_ONE_TAP_INIT_ERROR), 1)
    }

    private fun showNoAccountsError() {
        showWarningToast(getString(ResourceIds.GOOGLE_NO_ACCOUNT_ERROR), 1)
    }

    private fun showRetryError() {
        showWarningToast(getString(ResourceIds.GOOGLE_ONE_TAP_RETRY_ERROR), 1)
    }

    private fun showBlockedError() {
        showWarningToast(getString(ResourceIds.GOOGLE_ONE_TAP_BLOCKED_ERROR), 1)
    }
    // endregion
}
