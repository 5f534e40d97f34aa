/*
 * Declares the calls the email login presenter makes on its screen; progress, info-message and
 * main-screen navigation come through AuthNavigator.
 */
package com.privorio.login.presentation

import app.deeplink3.AuthNavigator
import com.privorio.onboarding.presentation.OnboardingSlide

interface EmailLoginView : AuthNavigator {
    fun showConnectionError()
    fun showServerError()
    fun openForgotPassword()
    fun showEmptyEmailError()
    fun showInvalidEmailError()
    fun showLoginForm()
    fun showEmptyPasswordError()
    fun showUnknownError()
    /**
     * Requires an ArrayList, which is why the presenter copies the slides.
     */
    fun openOnboarding(slides: ArrayList<OnboardingSlide>)
    fun openSignUpTypeSelection()
    fun openSignUp()
}
