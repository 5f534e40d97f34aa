/*
 * Three size steps, each carrying its size in dp: 16, 24 and 48.
 */
package ui.cellmolecule

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class CellSize(val value: Dp) {
    SMALL(16.dp),
    REGULAR(24.dp),
    BIG(48.dp)

}
