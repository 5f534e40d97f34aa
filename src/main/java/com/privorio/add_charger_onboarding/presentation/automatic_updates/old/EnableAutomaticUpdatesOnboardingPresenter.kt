/*
 * Drives the automatic-updates onboarding step. On init it skips the step when the charger is
 * incompatible or its status cannot be read; otherwise it hands the current status to the view.
 * Enabling first checks connectivity, then requests the change and maps the result to finishing, a
 * no-internet message or an error. Every exit goes through finishOnboarding. The view is nullable
 * and each call on it is guarded, so with no view the use cases and tracking still run.
 */
package com.privorio.add_charger_onboarding.presentation.automatic_updates.old

import app.analytics.Analytics
import app.base2.BasePresenter
import app.charger.model.ChargingLocation
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import app.error4.AppException as PrivorioException
import kotlinx.coroutines.launch
import app.result.OperationResult as PrivorioResult
import automatic_updates2.OnboardingTracker
import updates.IsAutomaticUpdatesEnabledUseCase
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import updates.ToggleAutomaticUpdatesUseCase

internal class EnableAutomaticUpdatesOnboardingPresenter(
    private val privorioView: EnableAutomaticUpdatesOnboardingView?,
    private val isCompatibleWithAutomaticUpdatesUseCase: IsCompatibleWithAutomaticUpdatesUseCase,
    private val isAutomaticUpdatesEnabledUseCase: IsAutomaticUpdatesEnabledUseCase,
    private val toggleAutomaticUpdatesUseCase: ToggleAutomaticUpdatesUseCase,
    private val isInternetAvailableUseCase: IsInternetAvailableUseCase,
    private val tracker: OnboardingTracker,
    analytics: Analytics
) : BasePresenter(
    privorioView,
    analytics
) {

    fun onContinueClicked() = finishOnboarding()

    /**
     * Cancel is tracked, but the exit is the same as Continue.
     */
    fun onNotNowClicked() {
        tracker.trackCancel()
        finishOnboarding()
    }

    fun onEnableClicked() {
        tracker.trackConfirm()
        launch {
            // Connectivity is checked before showEnablingState, so tapping Enable while offline
            // never shows the spinner.
            if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
                tracker.trackSaveNoConnection()
                privorioView?.showNoInternetError()
                return@launch
            }
            privorioView?.showEnablingState()
            // Always passes true; this screen only turns updates on.
            val result = toggleAutomaticUpdatesUseCase.execute(true)
            if (result is PrivorioResult.Success) {
                tracker.trackSaveSuccess()
                finishOnboarding()
            }
            if (result is PrivorioResult.Failure) {
                val error = result.error
                // A connection loss reported by the toggle takes the same no-internet path as the
                // pre-check; every other error sends its message to the tracker.
                if (error == PrivorioException.InternetConnectionNotAvailable) {
                    tracker.trackSaveNoConnection()
                    privorioView?.showNoInternetError()
                } else {
                    tracker.trackSaveError(error.message)
                    privorioView?.showEnableError()
                }
            }
        }
    }

    fun onInit() {
        launch {
            // An incompatible charger goes straight to the success screen, and nothing is tracked.
            if (!isCompatibleWithAutomaticUpdatesUseCase.execute()) {
                finishOnboarding()
                return@launch
            }
            val result = isAutomaticUpdatesEnabledUseCase.execute(ChargingLocation.Local)
            if (result is PrivorioResult.Success) {
                val enabled: Boolean = result.value
                tracker.trackEnabledChanged(enabled)
                privorioView?.showAutomaticUpdatesState(enabled)
            }
            // A failed status read also skips the step instead of showing an error.
            if (result is PrivorioResult.Failure) {
                finishOnboarding()
            }
        }
    }

    /**
     * The order matters: the success screen is started before this screen closes.
     */
    private fun finishOnboarding() {
        privorioView?.navigateToSuccess()
        privorioView?.close()
    }
}
