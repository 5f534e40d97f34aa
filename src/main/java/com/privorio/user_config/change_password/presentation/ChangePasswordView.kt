/*
 * This is the contract the change-password presenter calls to set and clear field errors, show the
 * success dialog and install listeners. ChangePasswordActivity implements it.
 */
package com.privorio.user_config.change_password.presentation

import app.base2.BaseView as PrivorioView

interface ChangePasswordView : PrivorioView {
    fun showEmptyCurrentPasswordError()

    fun showEmptyNewPasswordError()

    fun showEmptyRepeatPasswordError()

    fun showPasswordMismatchError()

    fun showInvalidNewPasswordError()

    fun setupListeners()

    fun showPasswordChangedDialog()

    fun clearErrors()

    fun showChangeFailedError()
}
