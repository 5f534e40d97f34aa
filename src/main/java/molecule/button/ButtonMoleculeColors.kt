/*
 * Groups a button's colors per state. The disabled stroke is optional and defaults to null,
 * meaning none is set.
 */
package molecule.button

import app.theme.StateColor

data class ButtonMoleculeColors(
    val backgroundColor: StateColor,
    val backgroundPressedColor: StateColor,
    val backgroundDisabledColor: StateColor,
    val contentColor: StateColor,
    val contentDisabledColor: StateColor,
    val contentPressed: StateColor,
    val strokeDisabledColor: StateColor? = null,
)
