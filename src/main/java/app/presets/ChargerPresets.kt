/*
 * Defines five onboarding story slides and two fixed orderings of them. All slides share topTitle
 * and pass the same positional value 10 as their last argument. They differ in title, description,
 * icon, image and background color. Each slide is one shared instance, so the same object appears
 * in both lists. defaultList shows four slides and leaves out the secondary one, while
 * extendedList shows all five in declaration order.
 */
package app.presets

import app.onboarding.OnboardingStoryUiModel
import app.theme.StateColor
import app.util5.immutableListOf
import drawables.DrawableRes
import stories.StoryResources

internal object ChargerPresets {

    /**
     * The only slide with a null storyIcon, so whatever renders these slides must handle a missing
     * icon.
     */
    private val primaryConfig = OnboardingStoryUiModel(
        topTitle = StoryResources.topTitle,
        storyTitle = StoryResources.primaryTitle,
        storyDescription = StoryResources.primaryDescription,
        storyIcon = null,
        storyImage = DrawableRes.primaryStoryImage,
        backgroundColor = StateColor.FillDischargingMuted,
        10,
    )

    /**
     * The only slide using BackgroundNeutralBold, and it appears only in extendedList.
     */
    private val secondaryConfig = OnboardingStoryUiModel(
        topTitle = StoryResources.topTitle,
        storyTitle = StoryResources.secondaryTitle,
        storyDescription = StoryResources.secondaryDescription,
        storyIcon = StoryResources.secondaryIcon,
        storyImage = DrawableRes.secondaryStoryImage,
        backgroundColor = StateColor.BackgroundNeutralBold,
        10,
    )

    private val tertiaryConfig = OnboardingStoryUiModel(
        topTitle = StoryResources.topTitle,
        storyTitle = StoryResources.tertiaryTitle,
        storyDescription = StoryResources.tertiaryDescription,
        storyIcon = StoryResources.tertiaryIcon,
        storyImage = DrawableRes.tertiaryStoryImage,
        backgroundColor = StateColor.FillDischargingMuted,
        10,
    )

    private val quaternaryConfig = OnboardingStoryUiModel(
        topTitle = StoryResources.topTitle,
        storyTitle = StoryResources.quaternaryTitle,
        storyDescription = StoryResources.quaternaryDescription,
        storyIcon = StoryResources.quaternaryIcon,
        storyImage = DrawableRes.quaternaryStoryImage,
        backgroundColor = StateColor.FillInfoOnMuted,
        10,
    )

    private val quinaryConfig = OnboardingStoryUiModel(
        topTitle = StoryResources.topTitle,
        storyTitle = StoryResources.quinaryTitle,
        storyDescription = StoryResources.quinaryDescription,
        storyIcon = StoryResources.quinaryIcon,
        storyImage = DrawableRes.quinaryStoryImage,
        backgroundColor = StateColor.FillInfoOnMuted,
        10,
    )

    /**
     * Four slides: primary, tertiary, quaternary, quinary, skipping secondary.
     */
    val defaultList = immutableListOf(
        primaryConfig,
        tertiaryConfig,
        quaternaryConfig,
        quinaryConfig,
    )

    /**
     * All five slides; the secondary slide sits second, between primary and tertiary.
     */
    val extendedList = immutableListOf(
        primaryConfig,
        secondaryConfig,
        tertiaryConfig,
        quaternaryConfig,
        quinaryConfig,
    )
}
