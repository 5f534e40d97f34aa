/*
 * Builds one default onboarding story, shown for ten seconds on a neutral background with the
 * onboarding texts and image, and exposes it as the one-item immutable list allSettings.
 */
package app.config2

import app.onboarding.OnboardingStoryUiModel
import app.theme.StateColor
import app.util5.immutableListOf
import resources.R
import texts.OnboardingTexts

private val defaultSetting = OnboardingStoryUiModel(
    topTitle = OnboardingTexts.topTitle,
    storyTitle = OnboardingTexts.storyTitle,
    storyDescription = OnboardingTexts.storyDescription,
    storyImage = R.drawable.imagen_descripcion_sm,
    backgroundColor = StateColor.BackgroundNeutralBold,
    durationInSeconds = 10
)

val allSettings = immutableListOf(defaultSetting)
