/*
 * Lists the inputs the splash view model receives: the screen starting, dialog answers, and data
 * the activity pulls from its intent. The version-carrying actions pass the current app version
 * number.
 */
package com.privorio.splash.presentation

import app.viewmodel.UiEvent

sealed interface SplashAction : UiEvent {

    object ScreenStarted : SplashAction

    data class OnRemoteConfigRecovered(val remoteConfig: String?, val currentAppVersion: Int) : SplashAction

    data class OnNewAppVersionCancelClicked(val currentAppVersion: Int) : SplashAction

    data class OnNewAppVersionAcceptedClicked(val currentAppVersion: Int) : SplashAction

    object AppUpdateConfirmed : SplashAction

    data class OnIntentDataRecovered(val action: String?, val paymentId: Long?, val chargerId: Long?) : SplashAction
}
