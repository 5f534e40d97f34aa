/*
 * Maps each story UI model to a StoryModel during composition. The top title is resolved to a
 * string for StoryModel itself. The page strings are resolved inside the content lambda, which
 * renders OnBoardingStoryView.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util5.toImmutableList
import com.google.common.collect.ImmutableList
import stories.StoryModel

@Composable
internal fun ImmutableList<OnboardingStoryUiModel>.toStoryModel() = this.map {
  StoryModel(
    title = stringResource(it.topTitle),
    durationInSeconds = it.durationInSeconds,
  ) {
    val storyTitle = stringResource(it.storyTitle)
    // A null description id gives a null subtitle, which makes OnBoardingStoryView leave out the
    // subtitle label.
    val storyDescription = it.storyDescription?.let { it1 -> stringResource(it1) }

    OnBoardingStoryView(
      title = storyTitle,
      backgroundColor = it.backgroundColor,
      storyImage = it.storyImage,
      subtitle = storyDescription
    )
  }
}.toImmutableList()
