/*
 * One-shot event by which the view model asks the screen to close.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import app.viewmodel.UiEvent2

sealed class Quasar2OnboardingEvent : UiEvent2 {
    data object CloseScreen : Quasar2OnboardingEvent()
}
