/*
 * Picks which side of a button an icon sits on.
 */
package ui.button.model

sealed class Boundary {
    data object Start : Boundary()
    data object End : Boundary()
}
