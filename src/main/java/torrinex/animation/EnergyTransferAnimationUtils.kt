/*
 * Holds shared dimensions and two drawing helpers: an endlessly repeating float animation for an x
 * position, and a path effect that stamps evenly spaced circles along a path.
 */
package torrinex.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StampedPathEffectStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object EnergyTransferAnimationUtils {
    // Ball dimensions
    val ballRadius: Dp = 8.dp
    val ballSpacing: Dp = 4.dp

    // Branch dimensions
    val branchWidth: Dp = 1.dp

    /**
     * Each 2000 ms cycle eases from initialValue to targetValue, rising fast and settling slowly,
     * then restarts at initialValue.
     */
    @Composable
    fun InfiniteTransition.getAnimatedX(
        initialValue: Float,
        targetValue: Float,
    ): State<Float> = animateFloat(
        initialValue, targetValue, infiniteRepeatable(
            tween(2000, easing = CubicBezierEasing(0.15f, 0f, 0f, 1f)),
            RepeatMode.Restart
        )
    )

    fun createBallShape(ovalRadius: Float, spacing: Float): PathEffect {
        val path = Path().apply {
            // This Rect constructor takes a center and radius, so each stamped circle is centered
            // on the path.
            addOval(
                Rect(
                    Offset(0f, 0f),
                    ovalRadius
                )
            )
        }

        // One circle is stamped every spacing pixels, starting half a spacing in; Translate moves
        // circles along the path without rotating them.
        return PathEffect.stampedPathEffect(
            shape = path,
            advance = spacing,
            phase = spacing / 2,
            style = StampedPathEffectStyle.Translate
        )
    }
}
