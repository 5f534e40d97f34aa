/*
 * A closed set of button styles, which lets the color and ripple lookups branch exhaustively
 * without an else.
 */
package molecule.button

sealed class ButtonStyle {
    data object Primary : ButtonStyle()
    data object Secondary : ButtonStyle()
    data object Tertiary : ButtonStyle()
    data object SocialApple : ButtonStyle()
    data object SocialGoogle : ButtonStyle()
    data object Ghost : ButtonStyle()
    data object Inverse : ButtonStyle()
    data object Destructive : ButtonStyle()
}
