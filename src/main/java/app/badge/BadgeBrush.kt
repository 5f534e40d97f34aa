/*
 * Chooses a badge fill: one solid color or a two-color gradient.
 */
package app.badge

import androidx.compose.ui.graphics.Color

sealed class BadgeBrush {
    data class Solid(val color: Color = textColor) : BadgeBrush()

    data class Gradient(val initialColor: Color, val finalColor: Color) : BadgeBrush()
}
