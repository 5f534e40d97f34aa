package ui.scroll

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import kotlin.math.abs

internal interface BringIntoViewSpec {

    fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
        DefaultBringIntoViewSpec.calculateScrollDistance(offset, size, containerSize)

    fun getSpring(): AnimationSpec<Float> = DefaultBringIntoViewSpec.spring

    companion object DefaultBringIntoViewSpec {
        /**
         * Offset -20, size 50, container 100: trailing edge 30, and |-20| < |-70| gives -20.
         * Offset 80, size 50 gives 30.
         */
        fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            val trailingEdge = offset + size
            return when {
                // If the item is fully onscreen, do nothing.
                offset >= 0 && trailingEdge <= containerSize -> 0f
                // If the item is offscreen and "larger" than the viewport, do nothing.
                offset < 0 && trailingEdge > containerSize -> 0f

                // Otherwise, scroll by the shorter distance that brings an edge onscreen.
                abs(offset) < abs(trailingEdge - containerSize) -> offset
                else -> trailingEdge - containerSize
            }
        }

        /**
         * Uses every default from this interface.
         */
        val defaultSpec: BringIntoViewSpec = object : BringIntoViewSpec {}
        val spring: AnimationSpec<Float> = spring()
    }
}
