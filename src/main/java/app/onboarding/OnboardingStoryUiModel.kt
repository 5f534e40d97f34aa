/*
 * Holds one onboarding story as resource ids for its titles, optional description and drawables,
 * together with its background colour and how many seconds it is shown.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.theme.StateColor

data class OnboardingStoryUiModel(
  @StringRes val topTitle: Int,
  @StringRes val storyTitle: Int,
  @StringRes val storyDescription: Int?,
  @DrawableRes val storyIcon: Int? = null,
  @DrawableRes val storyImage: Int,
  val backgroundColor: StateColor,
  val durationInSeconds: Int,
)
