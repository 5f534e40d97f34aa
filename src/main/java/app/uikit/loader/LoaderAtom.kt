package app.uikit.loader

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor

private val dotSize = 8.dp

/**
 * The [LoaderAtom] is a composable function that creates a animated Loader.
 * It is composed of 3 dots which are animated with pulses with delay to create a wave effect.
 */
@Composable
fun LoaderAtom(modifier: Modifier = Modifier) {
    // One shared transition drives all dots on the same clock, so their relative offsets never
    // drift.
    val infiniteTransition = rememberInfiniteTransition()

    // The range is fixed, so the animation calls run in the same order on every composition. With
    // a 350 ms rise, the dots peak at 350, 550 and 650 ms.
    val dotsAnimations = (0..2).map { index ->
        // Define the delay for each dot animation
        val dotDelay = when (index) {
            0 -> 0    // First dot starts immediately
            1 -> 200  // Second dot starts after 200ms delay for staggered effect
            else -> 300  // Third dot starts after 300ms delay
        }

        // Create a pair of animations (scale and alpha) for each dot, with the specified delay
        animateScaleWithDelay(infiniteTransition, dotDelay) to animateAlphaWithDelay(
            infiniteTransition, dotDelay
        )
    }

    Row(
        modifier = modifier.padding(vertical = Dimens.spacing), verticalAlignment = Alignment.CenterVertically
    ) {
        // Add initial spacing before the first dot
        Spacer(Modifier.width(Dimens.spacing))

        // Draw each dot with its respective animation pair (scale and alpha)
        for (animations in dotsAnimations) {
            val (scale, alpha) = animations
            // Reading the values here recomposes the row on every animation frame.
            Dot(scale.value, alpha.value) // Use the current animation values
            Spacer(Modifier.width(Dimens.spacing)) // Add horizontal spacing between dots
        }
    }
}
/**
 * A composable function that draws a single dot with scaling and alpha animation.
 * [scale] The current scale of the dot.
 * [alpha] The current alpha (opacity) value of the dot.
 */
@Composable
private fun Dot(
    scale: Float, alpha: Float
) {
    // Scale and alpha change only how the dot is drawn. Layout keeps 8 dp, so the row never shifts
    // while a dot grows from 7.2 to 8 dp.
    Spacer(
        modifier = Modifier
            .size(dotSize)
            .scale(scale) // Apply scaling transformation to create size pulse effect
            .alpha(alpha) // Apply opacity transformation to create fade pulse effect
            .background(StateColor.FillPrimaryMuted.color, shape = CircleShape) // Set dot background color
    )
}
/**
 * Creates an animated scale value (size) for a dot with a specified initial delay.
 *
 * [delay] The initial delay (in ms) before the animation starts.
 */
@Composable
private fun animateScaleWithDelay(
    infiniteTransition: InfiniteTransition, delay: Int
): State<Float> {
    // Initial and target values are equal, so each repeat starts at the resting size and does not
    // jump.
    return infiniteTransition.animateFloat(
        initialValue = dotMinSize,
        targetValue = dotMinSize,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = pulseDuration // Duration of each pulse in ms
                // The dot stays at its minimum from 0 until its delay, which creates the stagger.
                dotMinSize at delay using FastOutSlowInEasing // Initial size at delay
                dotMaxSize at delay + pulsePeakDelay using FastOutSlowInEasing // Maximum size shortly after the delay
                dotMinSize at pulseDuration using LinearEasing // Return to the minimum size
            })
    )
}
/**
 * Creates an animated alpha value (opacity) for a dot with a specified initial delay.
 *
 * [delay] The initial delay (in ms) before the animation starts.
 */
@Composable
private fun animateAlphaWithDelay(
    infiniteTransition: InfiniteTransition, delay: Int
): State<Float> {
    // Ends at the same value it starts with so the fade loops smoothly between 0.1 and 0.9.
    return infiniteTransition.animateFloat(
        initialValue = alphaMin,
        targetValue = alphaMin,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = pulseDuration // Duration of each pulse in ms
                alphaMin at delay using FastOutSlowInEasing // Initial alpha at delay
                alphaMax at delay + pulsePeakDelay using FastOutSlowInEasing // Maximum alpha shortly after the delay
                alphaMin at pulseDuration using LinearEasing // Return to minimum alpha
            })
    )
}
private const val alphaMin = 0.1f
private const val alphaMax = 0.9f
private const val dotMinSize = 0.9f
private const val dotMaxSize = 1.0f
private const val pulseDuration = 1750
/**
 * Integer division: 1750 / 5 = 350 ms from a dot's start to its peak.
 */
private const val pulsePeakDelay = pulseDuration / 5
