/*
 * Renders an illustration box as a centered column with an image, icon or Lottie animation on top,
 * then a title and an optional subtitle. IllustrationBox passes the model's visual to
 * Illustration, which picks a composable by the ImageVisual subtype. Images and icons share the
 * same padding and get an explicit size only when one is set. Animations are drawn at a 2.5
 * width-to-height ratio. Each part carries its own test tag beside the model's tag on the column.
 */
package app.illustration

import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.icon.IconAtom
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.ui.extensions.conditionalModifier as conditional
import app.theme.Dimens

@Composable
private fun Illustration(imageVisual: ImageVisual) {
    // Each branch tags its content "image", so tests find the visual by one tag whatever its kind.
    when (imageVisual) {
        is ImageVisual.ImageType -> Image(
            modifier = Modifier
                .padding(0.dp, Dimens.sectionSpacing, 0.dp, Dimens.contentPadding)
                // The explicit size is only applied when the visual asks for one.
                .conditional(imageVisual.size != IconSize.Undefined, {
                    // With IconSize.Undefined no size modifier is added, and the painter
                    // keeps its own size.
                    size(imageVisual.size.width, imageVisual.size.height)
                })
                .testTag("image"),
            painter = painterResource(imageVisual.imageResId),
            contentDescription = null,
            colorFilter = imageVisual.color?.let { ColorFilter.tint(it.color) },
            )

        is ImageVisual.AnimationType -> Animation(
            animationResId = imageVisual.animationResId,
            repeatIndefinitely = imageVisual.repeatIndefinitely,
            modifier = Modifier
                .aspectRatio(2.5f)
                .testTag("image"),
        )

        is ImageVisual.IconType -> IconAtom(
            imageVisual.iconResId,
            imageVisual.imageColor,
            Modifier
                .padding(0.dp, Dimens.sectionSpacing, 0.dp, Dimens.contentPadding)
                .conditional(imageVisual.size != IconSize.Undefined, {
                    // The same size rule as for images applies to icons.
                    size(imageVisual.size.width, imageVisual.size.height)
                })
                .testTag("image"),
            null,
            )
    }
}

@Composable
fun IllustrationBox(
    model: IllustrationBoxModel,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth gives CenterHorizontally the full width from the caller to center the visual
    // and labels in.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .testTag(model.testTag)
    ) {
        Illustration(model.illustrationType)
        // The title is always drawn, even when it is the default empty string, with section
        // spacing below it.
        labelAtom(
            text = model.title,
            style = LabelStyle.Title,
            modifier = Modifier
                .padding(Dimens.contentPadding, 0.dp, Dimens.contentPadding, Dimens.sectionSpacing)
                .testTag("lblTitle"),
            textAlign = TextAlign.Center,
            )

        // With a null subtitle no description label is emitted, so the column ends after the
        // title.
        model.subtitle?.let {
            labelAtom(
                text = it,
                style = LabelStyle.Description,
                modifier = Modifier
                    .padding(Dimens.contentPadding, 0.dp, Dimens.contentPadding, Dimens.paragraphSpacing)
                    .testTag("lblDescription"),
                textAlign = TextAlign.Center,
                )
        }
    }
}

@Composable
private fun Animation(
    @RawRes animationResId: Int,
    repeatIndefinitely: Boolean,
    modifier: Modifier = Modifier
) {
    // The composition is loaded from the raw resource and may be null until it has been parsed.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))

    // iterations is IterateForever when repeatIndefinitely is set, otherwise 1, so the animation
    // plays once.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = if (repeatIndefinitely) LottieConstants.IterateForever else 1
    )

    // Progress is passed as a lambda, which reads the animated value when LottieAnimation calls it
    // rather than while this function composes; FillWidth scales to the width the aspect ratio
    // allows.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        contentScale = ContentScale.FillWidth
    )
}
