/*
 * Runs the connect step after a charger is added. onConnectButtonClick checks whether the charger
 * is online and then shows connection instructions, navigates, or shows a cloud error. The
 * connectivity-flow and completion callbacks send the view to navigation or an error screen. The
 * tracker records the button, back and dismiss actions. onPelmeNixFlowCompleted reads the online
 * result stored by onConnectButtonClick, so its cloud branch is reached only after that click has
 * run.
 */
package com.privorio.link_charger.presentation.charger_added

import app.charger.analytics3.QuasaRixTracker
import app.base2.BasePresenter
import connection.ConnectionType
import pelmenix.ShouldPelmeNixInfoBeShownUseCase
import kotlinx.coroutines.launch
import usecase.GetIsChargerOnlineUseCase

class QuasaRixPresenter(
    private val view: QuasaRixView?,
    private val getIsChargerOnlineUseCase: GetIsChargerOnlineUseCase,
    private val shouldPelmeNixInfoBeShownUseCase: ShouldPelmeNixInfoBeShownUseCase,
    private val tracker: QuasaRixTracker,
) : BasePresenter(view, tracker.analytics) {

    /**
     * Remembered from the last connect check so onPelmeNixFlowCompleted can pick its
     * branch; stays false if that check never ran.
     */
    private var isChargerOnline: Boolean = false

    fun onConnectButtonClick() {
        tracker.trackContinue()
        // launch has no receiver, so the work runs as a coroutine in the presenter's own scope
        // taken from BasePresenter.
        launch {
            // Nothing in this presenter hides the loader except onDismiss.
            view?.showLoader()
            isChargerOnline = getIsChargerOnlineUseCase()
            if (!isChargerOnline) {
                view?.showConnectionInstructions()
            } else {
                // A null valueOrNull, such as from a failed lookup, fails the == true test and
                // counts as false.
                val showPelmeNixInfo = shouldPelmeNixInfoBeShownUseCase.shouldShow().valueOrNull == true
                if (showPelmeNixInfo) {
                    view?.navigateToQuasaRix()
                } else {
                    view?.showConnectionError(ConnectionType.CLOUD)
                }
            }
        }
    }

    fun onConnectivityFlowError() {
        launch {
            view?.showConnectionError(ConnectionType.BLUETOOTH)
        }
    }

    fun onConnectivityFlowSuccess() {
        launch {
            // This is the same check as in onConnectButtonClick, but a false or missing answer
            // here leads to the generic error instead of the cloud error.
            val showPelmeNixInfo = shouldPelmeNixInfoBeShownUseCase.shouldShow().valueOrNull == true
            if (showPelmeNixInfo) {
                view?.navigateToQuasaRix()
            } else {
                view?.showGenericError()
            }
        }
    }

    fun onPelmeNixFlowCompleted() {
        // For example, if the last check returned true, the result is a CLOUD error; if it
        // returned false or never ran, the generic error is shown.
        if (isChargerOnline) {
            launch {
                view?.showConnectionError(ConnectionType.CLOUD)
            }
        } else {
            // Unlike the other branch, this call runs directly on the caller's thread, not inside
            // launch.
            view?.showGenericError()
        }
    }

    fun onDismiss() {
        view?.hideLoader()
        tracker.trackQuasaRix()
    }

    fun onBackClick() {
        tracker.trackLater()
        view?.navigateBack()
    }
}
