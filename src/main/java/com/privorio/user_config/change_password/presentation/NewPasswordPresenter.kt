/*
 * Checks the new and repeated password field by field and, when both pass, sends them with the
 * user token to ResetPasswordUseCase. Each check sets or clears its own field's error and returns
 * a Boolean, so a failed attempt marks every wrong field. The submit, any error and success are
 * tracked through the analytics passed to BasePresenter. The use-case result is handled in a
 * launched coroutine.
 */
package com.privorio.user_config.change_password.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import kotlinx.coroutines.launch
import logging.LogHelper
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import changepassword.domain.ResetPasswordUseCase
import app.util5.FeatureUtils

class NewPasswordPresenter(
    private val view: NewPasswordView?,
    private val setNewPasswordUseCase: ResetPasswordUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * An empty password returns false and shows only the empty error. Otherwise the error is reset
     * and the result is FeatureUtils.isValidPassword, which then shows the invalid error or clears
     * it.
     */
    private fun isPasswordValid(password: String): Boolean {
        var isValid = false
        when {
            password.isEmpty() -> view?.showEmptyPasswordError()
            else -> {
                view?.resetPasswordError()
                isValid = FeatureUtils.isValidPassword(password)
                if (!isValid) {
                    view?.showInvalidPasswordError()
                } else {
                    view?.clearPasswordError()
                }
            }
        }
        return isValid
    }

    /**
     * This follows the same pattern as isPasswordValid, but the test is plain equality with the
     * first password, even if that password failed its own check.
     */
    private fun isRepeatPasswordValid(password: String, repeatPassword: String): Boolean {
        var isValid = false
        when {
            repeatPassword.isEmpty() -> view?.showEmptyRepeatPasswordError()
            else -> {
                view?.clearRepeatPasswordError()
                isValid = password == repeatPassword
                if (!isValid) {
                    view?.showPasswordMismatchError()
                } else {
                    view?.clearRepeatMismatchError()
                }
            }
        }
        return isValid
    }

    fun onChangePasswordChecked(
        userToken: String,
        password: String,
        repeatPassword: String
    ) {
        // Both checks run so that each field shows its own error
        if (isPasswordValid(password) and isRepeatPasswordValid(password, repeatPassword)) {
            submitNewPassword(userToken, password, repeatPassword)
        }
    }

    private fun submitNewPassword(
        userToken: String,
        password: String,
        repeatPassword: String
    ) {
        // The action is tracked before the request starts, so it counts every attempt whatever the
        // outcome.
        analytics.track(Trace.ActionTrace(restorePasswordEvent))
        launch {
            when (val result = setNewPasswordUseCase(userToken, password, repeatPassword)) {
                is PrivorioResult.Failure -> handleError(result.error)
                is PrivorioResult.Success -> showSuccess()
            }
        }
    }

    private fun handleError(error: ApiError) {
        LogHelper.errorFromThrowable(error)
        // Every failure, network loss included, is logged and tracked with the error's description
        // before the view is updated.
        analytics.track(Trace.ErrorTrace(restorePasswordErrorEvent, mapOf("description" to error.description)))
        when (error) {
            RalroFen.NetworkUnavailableError -> view?.showInfoMessage()
            else -> {
                view?.showErrorMessage()
            }
        }
    }

    private fun showSuccess() {
        analytics.track(Trace.EventTrace(restorePasswordSuccessEvent))
        view?.showSuccessDialog()
    }

    fun onViewReady() {
        view?.setupListeners()
    }

    companion object {
        private val restorePasswordEvent = ChargerString("restore_password")
        private val restorePasswordErrorEvent = CyraTra("restore_password")
        private val restorePasswordSuccessEvent = ChargerLabel("restore_password_success")
    }
}
