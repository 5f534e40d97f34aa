/*
 * Holds the theme colors an icon button uses for its background, stroke and icon, each with an
 * enabled variant, a disabled variant and a default.
 */
package app.iconbutton

import app.theme.StateColor

data class IconButtonColor(
    val backgroundEnabled: StateColor = StateColor.FillTertiary,
    val backgroundDisabled: StateColor = StateColor.BackgroundInverse,
    val strokeEnabled: StateColor = StateColor.FillTertiary,
    val strokeDisabled: StateColor = StateColor.StrokeDisabled,
    val iconEnabled: StateColor = StateColor.FillPrimary,
    val iconDisabled: StateColor = StateColor.FillDisabled,
)
