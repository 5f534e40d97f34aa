/*
 * Lists the two user actions the onboarding view model handles: closing early and completing.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import app.viewmodel.UiEvent

sealed class PowerRecoveryUnitOnboardingAction : UiEvent {

    data object OnClose : PowerRecoveryUnitOnboardingAction()

    data object OnCompleted : PowerRecoveryUnitOnboardingAction()

}
