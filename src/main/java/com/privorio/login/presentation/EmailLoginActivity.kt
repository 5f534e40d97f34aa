/*
 * Hosts the email and password login form and turns presenter callbacks into view changes, screen
 * launches and field errors. On view ready it only calls the presenter. The toolbar and the three
 * button listeners are set up when the presenter calls back into openForgotPassword, so the form
 * does nothing until then. Each button forwards to the presenter, which decides the outcome.
 * Whether the app bar shows comes from the boolean extra written by createIntent.
 */
package com.privorio.login.presentation

import android.content.Context
import android.content.Intent
import android.view.View
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.onboarding.presentation.OnboardingSlide
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.signup.presentation.SignUpType
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding
import extensions.hide
import javax.inject.Inject
import app.di5.ResourceIds
import app.util5.openActivity
import util.startIntent

@AndroidEntryPoint
class EmailLoginActivity : EmailLoginBaseActivity<FormScreenBinding>(), EmailLoginView {

    @Inject
    override lateinit var presenter: EmailLoginPresenter
    /**
     * The base class's deep-link handling gets the same injected instance, so it is usable only
     * after Hilt injection has run.
     */
    override val deepLinkingPresenter get() = presenter

    companion object {
        /**
         * The flag defaults to false, so callers that omit it get a hidden app bar;
         * MainLoginActivity passes true.
         */
        fun createIntent(context: Context, showToolbar: Boolean = false) =
            Intent(context, EmailLoginActivity::class.java)
                .putExtra("showToolbar", showToolbar)
    }

    private fun setupToolbar() {
        with(binding.appBar) {
            // The start button always finishes the activity, even when the bar is then hidden.
            setStartButtonClick { finish() }

            if (isToolbarVisible()) {
                visibility = View.VISIBLE
            } else {
                hide()
            }
        }
    }

    /**
     * Read once from the launching intent; a missing extra reads as false.
     */
    private val toolbarVisibleLazy by lazy { intent.getBooleanExtra("showToolbar", false) }

    private fun isToolbarVisible() = toolbarVisibleLazy

    override fun inflateBinding() = FormScreenBinding.inflate(layoutInflater)

    // region: View Callbacks
    override fun onViewReady() {
        // Nothing is wired here: the form's listeners are attached only when the presenter answers
        // through openForgotPassword.
        presenter.onCloseClicked()
    }

    override fun openForgotPassword() {
        setupToolbar()

        with(binding) {
            // Padding is cleared on the second and third buttons only; the first button keeps its
            // layout padding.
            secondButton.setPadding(0, 0, 0, 0)
            thirdButton.setPadding(0, 0, 0, 0)

            firstButton.setOnClickListener {
                // Both field texts are read at click time rather than when the listener is
                // attached, and the constant 457 is passed as the third argument.
                presenter.onLoginClicked(firstField.getText(), secondField.getText(), 457)
            }

            thirdButton.setOnClickListener {
                presenter.onSignUpClicked()
            }

            secondButton.setOnClickListener {
                presenter.onViewCreated()
            }
        }
    }

    override fun openMainScreen(contractId: Long) {
        startIntent(MainActivity.createIntent(this, contractId = contractId))
    }

    override fun showLoginForm() {
        // Opens ForgotPasswordActivity through openActivity, not through startIntent like the
        // other launches here.
        openActivity(ForgotPasswordActivity::class.java)
    }

    override fun openOnboarding(slides: ArrayList<OnboardingSlide>) {
        startIntent(OnboardingActivity.newIntent(this, slides))
    }

    // The type selection is the profile choice (end user or installer) that comes before the form.
    override fun openSignUpTypeSelection() {
        startIntent(RegisterUserProfileActivity.createIntent(this, SignUpUserData(SignUpType.EMAIL_SIGNUP)))
    }

    override fun openSignUp() {
        startIntent(SignUpActivity.createIntent(this, SignUpUserData(SignUpType.EMAIL_SIGNUP)))
    }
    // endregion

    override fun navigateToMain() {
        // Both field errors are cleared before the base navigation runs, so messages from an
        // earlier failed attempt do not remain on the form.
        clearErrors()

        super.navigateToMain()
    }

    // region: Login Errors
    override fun showEmptyEmailError() {
        binding.firstField.error = getString(ResourceIds.FIELD_REQUIRED)
    }

    override fun showInvalidEmailError() {
        binding.firstField.error = getString(ResourceIds.INVALID_EMAIL_FORMAT)
    }

    override fun showEmptyPasswordError() {
        binding.secondField.error = getString(ResourceIds.FIELD_REQUIRED)
    }

    override fun showConnectionError() {
        // Connection errors go on the first field, while server and unknown errors go on the
        // second, so each failure overwrites only the message on its own field.
        binding.firstField.error = getString(ResourceIds.LOGIN_ERROR)
    }

    override fun showServerError() {
        binding.secondField.error = getString(ResourceIds.LOGIN_SERVER)
    }

    override fun showUnknownError() {
        binding.secondField.error = getString(ResourceIds.LOGIN_UNKNOWN)
    }
    // endregion

    private fun clearErrors() {
        binding.firstField.error = null
        binding.secondField.error = null
    }
}
