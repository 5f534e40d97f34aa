package com.privorio.login.presentation

import app.base2.BaseView as PrivorioView

/**
 * Declares the reset screen's calls; progress methods come from the base view.
 */
interface ForgotPasswordView : PrivorioView {
    fun showEmptyEmailError()
    fun showInvalidEmailError()
    fun showResetSuccess()
    fun showUserNotFound()
    fun openLoginScreen()
}
