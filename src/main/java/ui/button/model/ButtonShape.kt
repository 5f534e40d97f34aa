/*
 * Chooses a button's outline, either Default or Circle.
 */
package ui.button.model

sealed class ButtonShape {
    data object Default : ButtonShape()
    data object Circle : ButtonShape()
}
