/*
 * Holds one state's colours; the stroke defaults to the background, which hides the border.
 */
package app.button.state

import app.theme.StateColor

data class StateButtonMoleculeColors(
    val backgroundColor: StateColor,
    val contentColor: StateColor,
    val strokeColor: StateColor = backgroundColor
)
