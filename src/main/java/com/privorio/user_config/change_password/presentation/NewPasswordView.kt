/*
 * This is the contract NewPasswordPresenter uses to set, clear and reset the password and
 * repeat-field errors, install listeners and show success. NewPasswordActivity implements it.
 */
package com.privorio.user_config.change_password.presentation

import app.base2.BaseView as PrivorioView

interface NewPasswordView : PrivorioView {
    fun showEmptyPasswordError()

    fun clearPasswordError()

    fun showEmptyRepeatPasswordError()

    fun clearRepeatPasswordError()

    fun showPasswordMismatchError()

    fun clearRepeatMismatchError()

    fun showInvalidPasswordError()

    fun resetPasswordError()

    fun setupListeners()

    fun showSuccessDialog()
}
