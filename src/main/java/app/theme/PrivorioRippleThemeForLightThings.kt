/*
 * Like the dark-things ripple theme but based on BackgroundPrimary; PrivorioTheme installs this
 * one as LocalRippleTheme for everything it wraps.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object PrivorioRippleThemeForLightThings : RippleTheme {

    @Composable
    override fun defaultColor(): Color =
        RippleTheme.defaultRippleColor(StateColor.BackgroundPrimary.color, isLightThemeActive())

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(StateColor.BackgroundPrimary.color, isLightThemeActive())
}
