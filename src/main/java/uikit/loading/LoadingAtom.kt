/*
 * Draws a looping Lottie loading animation from the uikit raw resource and recolors its strokes
 * with the given state color. The composition loads asynchronously, and an infinitely repeating
 * animation state drives its progress. A dynamic property overrides the stroke color before the
 * animation is drawn with a test tag and fixed padding.
 */
package uikit.loading

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.StateColor
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import uikit.R

@Composable
fun LoadingAtom(
    color: StateColor,
    modifier: Modifier = Modifier,
    contentDescription: String = "loadingAtom",
) {
    val rawRes = R.raw.loading

    val composition = LottieCompositionSpec.RawRes(rawRes)
    // The composition result's value stays null until loading finishes, and both the animation
    // state and LottieAnimation read it.
    val painter     = rememberLottieComposition(composition)

    val animState = animateLottieCompositionAsState(
        composition = painter.value,
        iterations  = LottieConstants.IterateForever
    )

    // The "**" wildcard matches any layer depth, so every content named "Stroke 1" takes the color
    // as an ARGB int.
    val dynamicProps = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.STROKE_COLOR,
            value    = color.color.toArgb(),
            keyPath  = *arrayOf("**", "Stroke 1")
        )
    )

    // Passing progress as a lambda lets LottieAnimation read it while drawing, without recomposing
    // this function on every frame.
    val progressLambda: () -> Float = { animState.value };
    LottieAnimation(
        composition = painter.value,
        progress    = progressLambda,
        dynamicProperties = dynamicProps,
        modifier    = modifier.testTag(contentDescription).padding(Dimens.loadingPadding)
    )
}
