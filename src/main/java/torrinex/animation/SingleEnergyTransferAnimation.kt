/*
 * Draws a horizontal energy-flow line in a column, either as a static line while waiting or as an
 * infinitely repeating animation while charging or discharging. The entry composable turns the
 * shared size constants into pixels and builds one path effect, which both branches use. In the
 * running branch, the state's start and target values drive the transition whose current value
 * places the circles.
 */
package torrinex.animation

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import app.theme.Dimens
import app.uikit.compose.autoMirrorIfRtlMode

/**
 * Animation for the charging, discharging or waiting state.
 * Shows a series of balls of energy flowing.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param state The animation state (Charging, Discharging, or Waiting).
 */
@Composable
internal fun SingleEnergyTransferAnimation(
    modifier: Modifier = Modifier,
    state: AnimationState = AnimationState.Charging
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sizes are converted to pixels once and kept across recompositions, because drawing works
        // in pixels.
        val density = LocalDensity.current
        // Convert Dp values to Pixels for accurate drawing sizes calculation
        val branchWidth = remember { with(density) { EnergyTransferAnimationUtils.branchWidth.toPx() } }
        val ballRadius = remember { with(density) { EnergyTransferAnimationUtils.ballRadius.toPx() } }
        val ballSpacing = remember { with(density) { EnergyTransferAnimationUtils.ballSpacing.toPx() } }

        // Rebuilt only when the stroke width or ball radius changes; the same effect styles both
        // the waiting line and the running line.
        val pathEffect = remember(branchWidth, ballRadius) {
            EnergyTransferAnimationUtils.createBallShape(branchWidth, ballRadius)
        }

        // Weight 1 lets the canvas take the column's remaining height, with padding on every side.
        val contentModifier = Modifier
            .weight(weight = 1f)
            .padding(all = Dimens.contentPadding)
        // Waiting has equal start and target values, so it gets a static line instead of a
        // transition.
        if (state is AnimationState.Waiting) {
            WaitingView(pathEffect = pathEffect, branchWidth = branchWidth, modifier = contentModifier)
        } else {
            RunningAnimation(
                state = state,
                pathEffect = pathEffect,
                branchWidth = branchWidth,
                ballRadius = ballRadius,
                ballSpacing = ballSpacing,
                modifier = contentModifier
            )
        }
    }
}

@Composable
private fun RunningAnimation(
    state: AnimationState,
    pathEffect: PathEffect,
    branchWidth: Float,
    ballRadius: Float,
    ballSpacing: Float,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition("RunningAnimation")
    // The delegated value is read inside the draw block, so each new value causes the canvas to
    // redraw.
    val startOrEnd by with(EnergyTransferAnimationUtils) {
        infiniteTransition.getAnimatedX(
            initialValue = state.initialValue,
            targetValue = state.targetValue
        )
    }
    Canvas(modifier = modifier.autoMirrorIfRtlMode()) {
        // Everything is drawn on the vertical centre of the canvas.
        val y = size.height / 2f
        drawLine(
            color = state.ballColor.color,
            start = Offset(x = 0f, y = y),
            end = Offset(x = size.width, y = y),
            strokeWidth = branchWidth,
            pathEffect = pathEffect
        )

        // Start is exactly radius away from the left edge to prevent visual cutoff
        val startMarker = ballRadius + (startOrEnd * (size.width - 2 * ballRadius))
        // With a width of 300 px and a radius of 10 px, the centre moves from 10 at progress 0 to
        // 290 at progress 1, and sits at 150 at 0.5.
        drawCircle(
            color = state.strokeColor.color,
            radius = ballRadius,
            center = Offset(x = startMarker, y = y)
        )

        val endPoint = ballRadius + (startOrEnd * (size.width - 2 * ballRadius))
        // Uses the same centre as the marker above and is drawn after it, so this ballColor circle
        // of radius ballSpacing sits on top of it.
        drawCircle(
            color = state.ballColor.color,
            radius = ballSpacing,
            center = Offset(x = endPoint, y = y)
        )
    }
}

@Composable
private fun WaitingView(pathEffect: PathEffect, branchWidth: Float, modifier: Modifier = Modifier) {
    // Draws only the line, in the waiting colour, with no moving circles.
    Canvas(modifier = modifier.autoMirrorIfRtlMode()) {
        val y = size.height / 2f
        drawLine(
            color = AnimationState.Waiting.ballColor.color,
            start = Offset(x = 0f, y = y),
            end = Offset(x = size.width, y = y),
            strokeWidth = branchWidth,
            pathEffect = pathEffect
        )
    }
}
