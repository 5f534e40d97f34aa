package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import app.onboarding.OnboardingStoryUiModel
import app.viewmodel.ViewState
import com.google.common.collect.o_2

/**
 * Screen state holds only the onboarding stories to render.
 */
data class Quasar2OnboardingViewState(
    val stories: o_2<OnboardingStoryUiModel>,
) : ViewState
