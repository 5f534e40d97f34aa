/*
 * Shows a one-field email form for requesting a password reset. onViewReady only calls the
 * presenter. The presenter then calls openLoginScreen, which sets up the toolbar and the submit
 * button. The button passes the field text to the presenter. The presenter answers with either a
 * success dialog or one of three error messages, all on that same field.
 */
package com.privorio.login.presentation

import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollFormBinding
import app.dialog5.MessageDialog
import javax.inject.Inject
import app.di5.Drawables
import app.di5.ResourceIds

@AndroidEntryPoint
class ForgotPasswordActivity : ForgotPasswordBaseActivity<ScrollFormBinding>(), ForgotPasswordView {

    @Inject
    override lateinit var presenter: ForgotPasswordPresenter

    private fun setupToolbar() {
        binding.appBar.setStartButtonClick { finish() }
    }

    override fun inflateBinding() = ScrollFormBinding.inflate(layoutInflater)

    // region: View Callbacks
    override fun onViewReady() {
        // The button stays unwired until the presenter calls back into openLoginScreen.
        presenter.onBackToLoginClicked()
    }

    override fun openLoginScreen() {
        setupToolbar()

        with(binding) {
            button.setOnClickListener {
                presenter.onForgotPasswordClicked(textField.getText())
            }
        }
    }

    override fun showResetSuccess() {
        // Any earlier error is cleared before the dialog appears, so a success never shows next to
        // a stale message.
        binding.textField.setError(null)

        val dialog = MessageDialog(this).apply {
            setIconRes(Drawables.EMAIL_SENT_ICON)
            setMessage(getString(ResourceIds.FORGOT_PASSWORD_SUCCESS))
            setTitle(getString(ResourceIds.FORGOT_PASSWORD_SENT))
            setConfirmText(getString(ResourceIds.OK))
            // Confirming dismisses the dialog and then finishes the activity, returning to the
            // previous screen.
            setConfirmListener {
                dismiss()
                finish()
            }
        }
        dialog.show()
    }
    // endregion

    // region: Login Errors
    override fun showEmptyEmailError() {
        binding.textField.setError(getString(ResourceIds.FORGOT_PASSWORD_EMAIL_EMPTY))
    }

    override fun showInvalidEmailError() {
        binding.textField.setError(getString(ResourceIds.FORGOT_PASSWORD_INVALID_EMAIL))
    }

    override fun showUserNotFound() {
        // A missing user reuses the login unknown-error string.
        binding.textField.setError(getString(ResourceIds.LOGIN_UNKNOWN))
    }
    // endregion
}
