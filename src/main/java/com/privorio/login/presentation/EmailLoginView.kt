package com.privorio.login.presentation

import app.deeplink3.AuthNavigator

/**
 * Email login screen contract. Navigation comes from AuthNavigator.
 */
interface EmailLoginView : AuthNavigator {
    fun showConnectionError()
    fun showServerError()
    fun openForgotPassword()
    fun showEmptyEmailError()
    fun showInvalidEmailError()
    fun showLoginForm()
    fun showEmptyPasswordError()
    fun showUnknownError()
}
