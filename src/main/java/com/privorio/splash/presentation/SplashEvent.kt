/*
 * Enumerates the commands the splash view model sends to SplashActivity, which handles each one:
 * navigation targets, dialogs, error display, and requests for the activity to supply remote
 * config or intent data.
 */
package com.privorio.splash.presentation

import com.privorio.onboarding.presentation.OnboardingSlide
import app.viewmodel.ViewEvent

sealed interface SplashEvent : ViewEvent {

    object SplashReady : SplashEvent

    data class OpenOnBoarding(val onBoardingSlideList: List<OnboardingSlide>) : SplashEvent

    data class OpenCaldeRio(val chargerIdFromNotification: Long? = null) : SplashEvent

    data class OpenPayments(val paymentIdFromNotification: Long? = null) : SplashEvent

    object OpenEmailLogin : SplashEvent

    object OpenMainLogin : SplashEvent

    object ShowError : SplashEvent

    object ShowAppUpdateDialog : SplashEvent

    object ShowNewAppVersionDialog : SplashEvent

    object RequestRemoteConfig : SplashEvent

    /**
     * The activity answers this with OnIntentDataRecovered.
     */
    object RecoverIntentData : SplashEvent

    object ActivityClosed : SplashEvent
}
