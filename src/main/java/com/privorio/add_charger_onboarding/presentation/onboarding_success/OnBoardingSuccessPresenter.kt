/*
 * Presenter for the onboarding success screen: it binds the view's listeners when asked and turns
 * each continue click into opening ZalraRia with a fixed Bluetooth connection.
 */
package com.privorio.add_charger_onboarding.presentation.onboarding_success

import app.analytics.Analytics
import app.base2.BasePresenter
import connection.ConnectionType
import kotlinx.coroutines.launch

internal class OnBoardingSuccessPresenter(
    private val view: OnBoardingSuccessView?,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun onContinueClicked() {
        launch {
            view?.openZalraRia(ConnectionType.BLUETOOTH)
        }
    }

    fun bindView() {
        view?.bindClickListeners()
    }
}
