/*
 * A closed set of outline shapes; only Rounded carries data, its corner radius.
 */
package ui.cellmolecule

import androidx.compose.ui.unit.Dp

sealed class Shape {
    data object Circle: Shape()
    data object Square: Shape()
    data class Rounded(val radius: Dp): Shape()
}
