package app.uikit.compose

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * Returns a spring animation rather than a tween, with medium-low stiffness.
 */
fun <T> tweenSpec() = spring<T>(
    stiffness = Spring.StiffnessMediumLow,
)

object AnimationSpecs {
    fun <T> tweenSpec() = app.uikit.compose.tweenSpec<T>()
}
