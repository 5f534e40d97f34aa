/*
 * Ripple theme that hides the ripple: its color is transparent and all four alphas (dragged,
 * focused, hovered, pressed) are zero.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PrivorioRippleTransparentTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color = Color.Transparent

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
