package app.presets

import app.onboarding.OnboardingStoryUiModel
import app.theme.StateColor
import app.util5.immutableListOf
import drawables.DrawableRes
import stories.StoryResources

/**
 * Fixed onboarding story pages. Both lists below share these instances, so each page model is
 * built once.
 */
internal object ChargerPresets {

    /**
     * The trailing unnamed 10 fills the parameter after backgroundColor. Kotlin accepts it only
     * while every named argument before it stays in its own position, so reordering them breaks
     * the call.
     */
    private val primaryConfig = OnboardingStoryUiModel(
        title = StoryResources.primaryTitle,
        description = StoryResources.primaryDescription,
        iconResId = null,
        imageResId = DrawableRes.primaryStoryImage,
        backgroundColor = StateColor.FillDischargingMuted,
        10,
    )

    private val secondaryConfig = OnboardingStoryUiModel(
        title = StoryResources.secondaryTitle,
        description = StoryResources.secondaryDescription,
        iconResId = StoryResources.secondaryIcon,
        imageResId = DrawableRes.secondaryStoryImage,
        backgroundColor = StateColor.BackgroundNeutralBold,
        10,
    )

    private val tertiaryConfig = OnboardingStoryUiModel(
        title = StoryResources.tertiaryTitle,
        description = StoryResources.tertiaryDescription,
        iconResId = StoryResources.tertiaryIcon,
        imageResId = DrawableRes.tertiaryStoryImage,
        backgroundColor = StateColor.FillDischargingMuted,
        10,
    )

    private val quaternaryConfig = OnboardingStoryUiModel(
        title = StoryResources.quaternaryTitle,
        description = StoryResources.quaternaryDescription,
        iconResId = StoryResources.quaternaryIcon,
        imageResId = DrawableRes.quaternaryStoryImage,
        backgroundColor = StateColor.FillInfoOnMuted,
        10,
    )

    private val quinaryConfig = OnboardingStoryUiModel(
        title = StoryResources.quinaryTitle,
        description = StoryResources.quinaryDescription,
        iconResId = StoryResources.quinaryIcon,
        imageResId = DrawableRes.quinaryStoryImage,
        backgroundColor = StateColor.FillInfoOnMuted,
        10,
    )

    /**
     * Four pages, in the same order as extendedList but without secondaryConfig.
     */
    val defaultList = immutableListOf(
        primaryConfig,
        tertiaryConfig,
        quaternaryConfig,
        quinaryConfig,
    )

    /**
     * All five pages in declaration order.
     */
    val extendedList = immutableListOf(
        primaryConfig,
        secondaryConfig,
        tertiaryConfig,
        quaternaryConfig,
        quinaryConfig,
    )
}
