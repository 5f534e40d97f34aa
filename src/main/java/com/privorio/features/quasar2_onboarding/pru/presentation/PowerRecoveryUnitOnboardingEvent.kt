/*
 * Defines the one-shot event the view model emits to close the screen.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import app.viewmodel.UiEvent2

sealed class PowerRecoveryUnitOnboardingEvent : UiEvent2 {
    data object CloseScreen : PowerRecoveryUnitOnboardingEvent()
}
