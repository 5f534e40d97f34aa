/*
 * Two button sizes whose toString gives the short names "Default" and "Small".
 */
package ui.button.model

sealed class ButtonSize {
    data object DefaultSize : ButtonSize() {
        override fun toString(): String {
            return "Default"
        }
    }

    data object SmallSize : ButtonSize() {
        override fun toString(): String {
            return "Small"
        }
    }
}
