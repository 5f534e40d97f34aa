/*
 * Holds a button's drawable resource icon and the background colour it uses when selected.
 */
package app.button.state

import androidx.annotation.DrawableRes
import app.theme.StateColor

data class StateIconButtonModel(
    @DrawableRes val icon: Int,
    val selectedColor: StateColor
)
