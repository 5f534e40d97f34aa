/*
 * Runs the password-reset request screen. It checks the email, calls the reset use case in a
 * coroutine, then shows success or maps the error to a message while the reset tracker records
 * each step. Unmatched errors go to the base presenter's handleError.
 */
package com.privorio.login.presentation

import app.auth6.PasswordResetTracker
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.login.usecase.ForgotPasswordUseCase
import app.result.OperationResult as PrivorioResult
import app.util5.FeatureUtils
import kotlinx.coroutines.launch

class ForgotPasswordPresenter(
    private val view: ForgotPasswordView?,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val forgotPasswordTracker: PasswordResetTracker,
) : BasePresenter(view, forgotPasswordTracker.analytics) {

    fun onForgotPasswordClicked(email: String) {
        forgotPasswordTracker.trackPasswordResetScreen()
        when {
            // This uses isEmpty rather than isBlank, so a whitespace-only email reaches the format
            // check and gets the invalid-email error.
            email.isEmpty() -> view?.showEmptyEmailError()
            !FeatureUtils.isValidEmail(email) -> view?.showInvalidEmailError()
            else -> launch {
                // Progress is shown inside the coroutine, just before the use case is called.
                view?.showProgress()
                when (val result = forgotPasswordUseCase(email)) {
                    is PrivorioResult.Failure -> handleForgotPasswordError(result.error)
                    is PrivorioResult.Success -> handleSuccess()
                }
            }
        }
    }

    fun onBackToLoginClicked() {
        forgotPasswordTracker.trackForgotPasswordScreen()
        view?.openLoginScreen()
    }

    private fun handleSuccess() {
        // The reset action is tracked even with no view attached.
        forgotPasswordTracker.trackPasswordResetAction()
        // Success is only tracked while a view is attached
        view?.run {
            hideProgress()
            showResetSuccess()
            forgotPasswordTracker.trackPasswordResetSuccess()
        }
    }

    private fun handleForgotPasswordError(error: RalroFen) {
        // Progress is hidden and the error message tracked before the error type is mapped.
        view?.hideProgress()
        forgotPasswordTracker.trackPasswordResetError(error.message)

        when (error) {
            is RalroFen.LoginRetryLimitError -> view?.showUserNotFound()
            else -> handleError(error)
        }
    }
}
