/*
 * Draws one onboarding story page as a full-width column on the given background colour, holding a
 * title, an optional subtitle and then an image. Each part is its own private composable. Both
 * labels use Dimens horizontal padding, the inverse text colour, a 1.5 line-height multiplier and
 * a test tag. The image keeps its drawable's proportions and gets a shadow with rounded corners
 * only when fillImage is true.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier as conditional
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle

@Composable
internal fun OnBoardingStoryView(
  title: String,
  backgroundColor: StateColor,
  @DrawableRes storyImage: Int,
  modifier: Modifier = Modifier,
  subtitle: String? = null,
  fillImage: Boolean = false,
) {
  Column(
    modifier =
      modifier
        .fillMaxWidth()
        .background(color = backgroundColor.value()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // story title
    StoryTitle(title)

    // When subtitle is null, no label is composed, so its top padding adds no gap either.
    subtitle?.let {
      // story subtitle
      StorySubtitle(it)
    }

    // story image
    StoryImage(fillImage, storyImage)
  }
}

@Composable
private fun StoryImage(
  fillImage: Boolean,
  @DrawableRes imageRes: Int,
) {
  // The painter is created before the layout because its intrinsic size sets the image's aspect
  // ratio below.
  val painter = painterResource(id = imageRes)
  // The box is inset by 48dp on every side plus the status bar height, so the image sits clear of
  // the system bar.
  Box(
    modifier = Modifier
      .padding(storyImagePadding)
      .statusBarsPadding()
      .fillMaxWidth()
  ) {
    // The ratio is width divided by height, so a 300 by 600 drawable gives 0.5 and is drawn twice
    // as tall as it is wide. FillWidth then scales the image to the full inner width.
    Image(
      painter = painter,
      contentDescription = null,
      modifier = Modifier
        .conditional(
          condition = fillImage,
          ifTrue = {
            Modifier.shadow(
              elevation = Dimens.elevation,
              shape = RoundedCornerShape(Dimens.cornerRadius),
            )
          }
        )
        .align(alignment = Alignment.Center)
        .aspectRatio(ratio = painter.intrinsicSize.width / painter.intrinsicSize.height)
        .fillMaxWidth(),
      alignment = Alignment.Center,
      contentScale = ContentScale.FillWidth,
    )
  }
}

@Composable
private fun StorySubtitle(subtitle: String) {
  // Tags such as "lblStorySubtitle" let UI tests find this label.
  LabelAtom2(
    text = subtitle,
    style = LabelStyle.Subtitle,
    modifier = Modifier
      .padding(
        start = Dimens.horizontalPadding,
        top = Dimens.subtitleTopPadding,
        end = Dimens.horizontalPadding,
        bottom = 0.dp
      )
      .testTag("lblStorySubtitle"),
    color = StateColor.TextInverse,
    lineHeightMultiplier = 1.5f,
  )
}

@Composable
private fun StoryTitle(title: String) {
  LabelAtom2(
    text = title,
    style = LabelStyle.Title,
    modifier = Modifier
      .padding(
        start = Dimens.horizontalPadding,
        top = storyTitleTopPadding,
        end = Dimens.horizontalPadding,
        bottom = 0.dp
      )
      .testTag("lblStoryTitle"),
    color = StateColor.TextInverse,
    lineHeightMultiplier = 1.5f,
  )
}

private val storyImagePadding: Dp
  get() = 48.dp

/**
 * A fixed 136dp pushes the title well down the page, while the subtitle's offset comes from
 * Dimens.subtitleTopPadding.
 */
private val storyTitleTopPadding: Dp
  get() = 136.dp
