/*
 * Shares one medium-low-stiffness spring spec as a top-level function, through AnimationSpecs, and
 * typed to IntSize for size changes.
 */
package app.uikit.compose

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntSize

fun <T> tweenSpec() = spring<T>(
    stiffness = Spring.StiffnessMediumLow,
)

object AnimationSpecs {
    fun <T> tweenSpec() = app.uikit.compose.tweenSpec<T>()
}

fun contentSizeAnimationSpec() = tweenSpec<IntSize>()
