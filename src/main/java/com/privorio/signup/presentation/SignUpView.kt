/*
 * Contract the sign-up presenter uses to drive the screen: show and clear calls for name, email,
 * password, country and terms errors, password rule display, dialogs, form setup and navigation.
 * SignUpActivity implements it. navigateToMain overrides a method already declared in the base
 * view, and every other member is added here.
 */
package com.privorio.signup.presentation

import app.base2.BaseView as PrivorioView
import app.country2.Country
import com.privorio.onboarding.presentation.OnboardingSlide
import validation.PasswordValidityStatus

interface SignUpView : PrivorioView {
    fun showNameInvalidError()
    fun showNameEmptyError()
    fun navigateToLogin()
    fun showAccountErrorDialog()
    fun showCountryLegalLinks(country: Country?)
    fun fillEmail(email: String)
    fun showEmailError()
    fun navigateToEmailLogin()
    fun hideEmailAndPasswordFields()
    fun showEmailInvalidError()
    fun showEmailEmptyError()
    fun clearEmailError()
    fun showPasswordEmptyError()
    fun showPasswordInvalidError()
    fun clearPasswordError()
    fun showCountryEmptyError()
    fun clearCountryError()
    fun showTermsError()
    fun hideTermsError()
    fun clearNameError()
    override fun navigateToMain()
    fun navigateToOnboarding(onboardingSlideList: ArrayList<OnboardingSlide>)
    fun resetNameError()
    fun setupSignUpType(signUpType: SignUpType)
    fun hideNameField()
    fun showRetryDialog()
    fun showPasswordRules(passwordValidityStatus: PasswordValidityStatus)
}
