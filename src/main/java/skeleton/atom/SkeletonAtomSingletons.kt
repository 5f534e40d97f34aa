/*
 * Draws the shimmer that fills each SkeletonAtom box: an infinite transition slides a horizontal
 * gradient of the three shared colors across the box, with its offset derived from the box's
 * maximum width. The gradient restarts from the left after each sweep.
 */
package skeleton.atom

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * Keeps one lambda instance, which every SkeletonAtom call passes as its BoxWithConstraints
 * content.
 */
internal object SkeletonAtomSingletons {

    /**
     * The gradient is twice the box width. For a 300 px box, translationX runs from -600 to 300
     * over 600 ms after a 1000 ms pause each cycle. The band starts at -600..0, fully left of the
     * box, and ends at 300..900, fully right, so the middle color crosses the box once.
     */
    val skeletonContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val infiniteTransition = rememberInfiniteTransition(label = "SkeletonAtomInfiniteTransition")

        val widthPx = constraints.maxWidth.toFloat()

        val translationX by infiniteTransition.animateFloat(
            initialValue = -widthPx * 2,
            targetValue = widthPx,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 600,
                    delayMillis = 1000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ), label = "SkeletonAtomAnimateFloat"
        )

        val brush = Brush.horizontalGradient(
            colors = colors,
            startX = translationX,
            endX = translationX + widthPx * 2
        )

        Column(
            modifier = Modifier
        ) {
            // Gradient animation
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                        brush = brush
                    )
            )
        }
    }
}
