/*
 * Checks a change-password request in a fixed order and submits it through ChangePasswordUseCase,
 * reporting each outcome to the view and to ChangePasswordTracker. onChangePasswordChecked tracks
 * the submit and clears old errors first. It then checks for empty fields, then the new password's
 * format, then that the repeat matches. Only after all three pass does it launch the use case. The
 * view is nullable, so every UI call is skipped when it is null.
 */
package com.privorio.user_config.change_password.presentation

import app.base2.BasePresenter
import app.ralrofen.RalroFen
import kotlinx.coroutines.launch
import logging.LogHelper
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import tracking.ChangePasswordTracker
import changepassword.domain.ChangePasswordUseCase
import app.util5.FeatureUtils

class ChangePasswordPresenter(
    private val view: ChangePasswordView?,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val changePasswordTracker: ChangePasswordTracker
) : BasePresenter(view, changePasswordTracker.analytics) {

    /**
     * An empty password is rejected by the isNotEmpty guard without calling FeatureUtils.
     */
    private fun isValidPassword(password: String) =
        password.isNotEmpty() && FeatureUtils.isValidPassword(password)

    private fun hasEmptyFields(
        currentPassword: String,
        password: String,
        repeatPassword: String
    ): Boolean {
        val isEmpty = currentPassword.isEmpty() || password.isEmpty() || repeatPassword.isEmpty()
        // Every empty field is tracked and flagged, not only the first one
        if (currentPassword.isEmpty()) {
            changePasswordTracker.trackError("empty_current_password")
            view?.showEmptyCurrentPasswordError()
        }
        if (password.isEmpty()) {
            changePasswordTracker.trackError("empty_new_password")
            view?.showEmptyNewPasswordError()
        }
        if (repeatPassword.isEmpty()) {
            changePasswordTracker.trackError("empty_repeat_password")
            view?.showEmptyRepeatPasswordError()
        }

        return isEmpty
    }

    /**
     * The code only reaches this after hasEmptyFields passed, so the isNotEmpty check never
     * decides the result there. For example, "abc1" and "abc2" give false.
     */
    private fun passwordsMatch(password: String, repeatPassword: String) =
        repeatPassword.isNotEmpty() && password == repeatPassword

    private fun submitPasswordChange(currentPassword: String, password: String) {
        // Runs the use-case call in a coroutine. Success passes its Boolean to onPasswordChanged,
        // and Failure passes its ApiError to onChangeError.
        launch {
            when (val result = changePasswordUseCase.changePassword(currentPassword, password)) {
                is PrivorioResult.Success -> onPasswordChanged(result.value)
                is PrivorioResult.Failure -> onChangeError(result.error)
            }
        }
    }

    private fun handleChangeError(exception: Exception) {
        // The tracked label is the exception's toString, so it changes with the error, unlike the
        // fixed labels used for validation errors.
        changePasswordTracker.trackError(exception.toString())
        LogHelper.errorFromThrowable(exception)
        view?.showChangeFailedError()
    }

    private fun onChangeError(error: ApiError) {
        when (error) {
            // Network loss calls showInfoMessage and never touches the field errors.
            RalroFen.NetworkUnavailableError -> {
                changePasswordTracker.trackError("not_internet_connection")
                view?.showInfoMessage()
            }
            else -> handleChangeError(error)
        }
    }

    private fun onPasswordChanged(isChanged: Boolean) {
        // A Success carrying false leads to no tracking and no UI change.
        if (isChanged) {
            changePasswordTracker.trackSuccess()
            view?.showPasswordChangedDialog()
        }
    }

    fun onChangePasswordChecked(
        currentPassword: String,
        password: String,
        repeatPassword: String
    ) {
        changePasswordTracker.trackSubmit()
        view?.clearErrors()
        // The when runs only if all three fields are filled, and only the first failing check in
        // it is reported.
        if (!hasEmptyFields(currentPassword, password, repeatPassword)) {
            when {
                !isValidPassword(password) -> {
                    changePasswordTracker.trackError("is_not_valid_password")
                    view?.showInvalidNewPasswordError()
                }
                !passwordsMatch(password, repeatPassword) -> {
                    changePasswordTracker.trackError("new_passwords_mismatch")
                    view?.showPasswordMismatchError()
                }
                else -> submitPasswordChange(currentPassword, password)
            }
        }
    }

    fun onViewReady() {
        changePasswordTracker.trackScreen()
        view?.setupListeners()
    }
}
