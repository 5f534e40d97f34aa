/*
 * Contract the presenter drives: status, enabling and error states, and ending via
 * navigateToSuccess then close.
 */
package com.privorio.add_charger_onboarding.presentation.automatic_updates.old

import app.base2.BaseView as PrivorioView

interface EnableAutomaticUpdatesOnboardingView : PrivorioView {
    fun showAutomaticUpdatesState(isAutomaticUpdatesEnabled: Boolean)
    fun showNoInternetError()
    fun showEnablingState()
    fun navigateToSuccess()
    fun close()
    fun showEnableError()
}
