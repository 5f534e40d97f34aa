/*
 * Ripple theme whose color and alpha come from Compose's default ripple rules, applied to the
 * BackgroundDisabled state color and to whether the light theme is active, both read during
 * composition.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object PrivorioRippleThemeForDarkThings : RippleTheme {

    @Composable
    override fun defaultColor(): Color =
        RippleTheme.defaultRippleColor(StateColor.BackgroundDisabled.color, isLightThemeActive())

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(StateColor.BackgroundDisabled.color, isLightThemeActive())
}
