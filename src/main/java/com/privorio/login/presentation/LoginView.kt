/*
 * Contract between the main login presenter and its screen: the presenter calls these to set up
 * the views, report errors, start Google or Apple sign-in, and navigate to email login, sign-up,
 * profile registration or onboarding.
 */
package com.privorio.login.presentation

import com.privorio.signup.presentation.SignUpType
import app.deeplink3.AuthNavigator as View
import app.auth.social.SocialLoginInfo
import com.privorio.onboarding.presentation.OnboardingSlide

interface LoginView : View {

    fun initViews()

    fun showGenericError()

    fun navigateToEmailLogin()

    fun requestGoogleCredential()

    fun showAccountPicker()

    fun navigateToSignUp(socialLoginInfo: SocialLoginInfo, signUpType: SignUpType)

    /**
     * Unlike navigateToSignUp, socialLoginInfo may be null here.
     */
    fun navigateToRegisterProfile(socialLoginInfo: SocialLoginInfo?, signUpType: SignUpType)

    fun openOnboarding(slides: ArrayList<OnboardingSlide>)
}
