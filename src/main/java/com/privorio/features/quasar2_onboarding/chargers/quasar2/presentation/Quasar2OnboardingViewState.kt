/*
 * Holds the immutable list of onboarding story models that a screen renders as its view state.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import app.onboarding.OnboardingStoryUiModel
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

data class Quasar2OnboardingViewState(
    val stories: ImmutableList<OnboardingStoryUiModel>,
) : ViewState
