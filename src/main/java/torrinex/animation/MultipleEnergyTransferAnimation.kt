/*
 * Draws two branch lines that start at the top and bottom edges, bend toward the vertical middle
 * and merge into one line that runs to the right edge, with an optional ball on each branch. The
 * public composable converts shared sizes to pixels and builds one dash effect, then picks a
 * static view or an animated one depending on whether a primary branch is set. Both views build
 * their branch paths with providePath from the box constraints. The animated view moves a single
 * 0-to-1 fraction and places each ball at that fraction of its path's length through
 * pointAtFraction.
 */
package torrinex.animation

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.uikit.compose.autoMirrorIfRtlMode

// Horizontal length of the S-bend of each branch
private val CurveLength = 20.dp

@Composable
fun MultipleEnergyTransferAnimation(
    config: MultipleEnergyTransferAnimationConfig,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        // Each size is converted from dp to pixels once and kept across recompositions by an
        // unkeyed remember.
        val branchWidth = with(LocalDensity.current) { remember { EnergyTransferAnimationUtils.branchWidth.toPx() } }
        val ballRadius = with(LocalDensity.current) { remember { EnergyTransferAnimationUtils.ballRadius.toPx() } }
        val ballSpacing = with(LocalDensity.current) { remember { EnergyTransferAnimationUtils.ballSpacing.toPx() } }
        // Rebuilt only when the branch width or ball radius changes.
        val pathEffect = remember(branchWidth, ballRadius) {
            EnergyTransferAnimationUtils.createBallShape(
                ovalRadius = branchWidth,
                spacing = ballRadius
            )
        }
        val primaryBranch = config.primaryBranch

        // With no primary branch only the two lines are drawn and no ball appears; any non-null
        // value leads to the animated view.
        if (primaryBranch == null) {
            IdleAnimation(
                config = config,
                pathEffect = pathEffect,
                strokeWidth = branchWidth,
            )
        } else {
            MultipleRunningAnimation(
                config,
                pathEffect,
                branchWidth = branchWidth,
                ballRadius = ballRadius,
                ballSpacing = ballSpacing,
            )
        }
    }
}

@Composable
private fun IdleAnimation(
    config: MultipleEnergyTransferAnimationConfig,
    pathEffect: PathEffect,
    strokeWidth: Float,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The paths are rebuilt on every recomposition, and the sizes they use come from this
        // box's constraints.
        val topPath = providePath(BranchPosition.TOP)
        val bottomPath = providePath(BranchPosition.BOTTOM)

        Canvas(
            modifier = Modifier
                .autoMirrorIfRtlMode()
                .fillMaxSize()
        ) {
            drawPath(
                topPath,
                color = config.topBranchConfig.branchColor.color,
                style = Stroke(width = strokeWidth, pathEffect = pathEffect)
            )

            drawPath(
                bottomPath,
                color = config.bottomBranchConfig.branchColor.color,
                style = Stroke(width = strokeWidth, pathEffect = pathEffect)
            )
        }
    }
}


@Composable
private fun MultipleRunningAnimation(
    config: MultipleEnergyTransferAnimationConfig,
    pathEffect: PathEffect,
    branchWidth: Float,
    ballRadius: Float,
    ballSpacing: Float,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val infiniteTransition = rememberInfiniteTransition()
        // Reading animationX.value here, during composition, means the ball positions below are
        // recomputed each time the animated value changes.
        val animationX = with(EnergyTransferAnimationUtils) { infiniteTransition.getAnimatedX(0f, 1f) }

        val topPath = providePath(BranchPosition.TOP)
        val bottomPath = providePath(BranchPosition.BOTTOM)

        // Both balls use the same fraction, and the two paths mirror each other about the vertical
        // center, so they have equal length and both balls reach the merge point at the same
        // moment.
        val (topX, topY) = pointAtFraction(topPath, animationX.value)
        val (bottomX, bottomY) = pointAtFraction(bottomPath, animationX.value)

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .autoMirrorIfRtlMode()
        ) {
            val drawTopBranchLine = {
                drawPath(
                    topPath,
                    color = config.topBranchConfig.branchColor.color,
                    style = Stroke(width = branchWidth, pathEffect = pathEffect)
                )
            }

            val drawBottomBranchLine = {
                drawPath(
                    bottomPath,
                    color = config.bottomBranchConfig.branchColor.color,
                    style = Stroke(width = branchWidth, pathEffect = pathEffect)
                )
            }

            val drawTopBranchBalls = {
                updateIdleAnimation(topX, topY, ballRadius, ballSpacing, config.topBranchConfig)
            }

            val drawBottomBranchBalls = {
                updateIdleAnimation(bottomX, bottomY, ballRadius, ballSpacing, config.bottomBranchConfig)
            }

            // The primary branch is drawn last so it stays on top
            when (config.primaryBranch) {
                // All lines are drawn before any ball, so neither branch's line can cover a ball.
                BranchPosition.TOP -> {
                    drawBottomBranchLine()
                    drawTopBranchLine()

                    drawBottomBranchBalls()
                    drawTopBranchBalls()
                }

                BranchPosition.BOTTOM -> {
                    drawTopBranchLine()
                    drawBottomBranchLine()

                    drawTopBranchBalls()
                    drawBottomBranchBalls()
                }

                // The caller reaches this function only with a non-null primaryBranch, so this
                // case draws nothing and only keeps the when exhaustive.
                null -> {}
            }
        }
    }
}

/**
 * Draws up to two circles centred on the given point, each only when its colour is set; the
 * stroke-coloured circle is drawn second, so it covers the filled one wherever the two overlap.
 */
private fun DrawScope.updateIdleAnimation(
    xPosition: Float,
    yPosition: Float,
    animatedBallRadius: Float,
    ballStrokeWidth: Float,
    branchConfig: BranchStyle
) {
    branchConfig.ballColor?.let { ballColor ->
        drawCircle(
            color = ballColor.color,
            radius = animatedBallRadius,
            center = Offset(xPosition, yPosition)
        )
    }
    branchConfig.ballStrokeColor?.let { ballStrokeColor ->
        drawCircle(
            color = ballStrokeColor.color,
            radius = ballStrokeWidth,
            center = Offset(xPosition, yPosition)
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.providePath(branchPosition: BranchPosition): Path {
    val heightPx = with(LocalDensity.current) { remember(maxHeight) { maxHeight.toPx() } }
    val widthPx = with(LocalDensity.current) { remember(maxWidth) { maxWidth.toPx() } }
    val curveLength = with(LocalDensity.current) { remember { CurveLength.toPx() } }

    // The straight lead-in takes a quarter of the width before the bend starts.
    val spaceSize = remember(widthPx) { widthPx / 4 }

    // Create path programmatically
    val path = Path().apply {
        // Example with a width of 400 px, a height of 100 px and a curve length of 40 px: TOP runs
        // (0,0) to (100,0), curves through controls (116,0) and (132,50) to (140,50), then goes
        // straight to (400,50). BOTTOM does the same starting from y = 100.
        val startY = when (branchPosition) {
            BranchPosition.TOP -> 0f
            BranchPosition.BOTTOM -> heightPx
        }

        moveTo(0f, startY) // Start at the branch's edge
        lineTo(spaceSize, startY) // Straight horizontal line

        // Add S-bend using cubicTo
        val endX = spaceSize + curveLength // Bend ends at the vertical center
        // The first control point stays at the starting edge height and the second sits at the
        // center height, so the curve leaves the lead-in and joins the middle line horizontally,
        // without a kink.
        val controlY = when (branchPosition) {
            BranchPosition.TOP -> 0f
            BranchPosition.BOTTOM -> heightPx
        }
        val control1X = spaceSize + (curveLength * 0.4f) // First control point
        val control2X = spaceSize + (curveLength * 0.8f) // Second control point

        cubicTo(control1X, controlY, control2X, heightPx / 2f, endX, heightPx / 2f)
        // Both branches end on this same segment along the vertical center, which is where they
        // visually merge.
        lineTo(widthPx, heightPx / 2f) // Extend straight to end of Box
    }

    return path
}

// Finds the point at the given fraction of the path's length
private fun pointAtFraction(path: Path, xValue: Float): Pair<Float, Float> {
    val pathMeasure = PathMeasure()
    // Passing false keeps the path open, so the measured length does not include a closing segment
    // back to the start.
    pathMeasure.setPath(path, false)

    // Example: on a path 300 px long a fraction of 0.5 gives the point 150 px along it, which may
    // lie inside the curve rather than at half the width.
    val position = pathMeasure.getPosition(pathMeasure.length * xValue)

    return Pair(position.x, position.y)
}
