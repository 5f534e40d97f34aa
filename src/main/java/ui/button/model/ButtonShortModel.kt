/*
 * Bundles the settings for one button into a value of read-only fields. Only text and style must
 * be given; every other field has a default, and the colour overrides and onClick are nullable.
 */
package ui.button.model

import app.theme.StateColor
import molecule.button.ButtonStyle

data class ButtonShortModel(
    val text: String,
    val style: ButtonStyle,
    val iconRes: Int? = null,
    val iconPosition: Boundary = Boundary.Start,
    val size: ButtonSize = ButtonSize.SmallSize,
    val showLoading: Boolean = false,
    val enabled: Boolean = true,
    val overrideTextColor: StateColor? = null,
    val overrideTextPressedColor: StateColor? = null,
    val shape: ButtonShape = ButtonShape.Default,
    val onClick: (() -> Unit)? = null
)
