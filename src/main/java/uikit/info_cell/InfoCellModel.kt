/*
 * Display data for an info cell; the icon, color and action are optional and default to null.
 */
package uikit.info_cell

import app.theme.StateColor
import ui.cellmolecule.CellSize

data class InfoCellModel(
    val title: String,
    val description: String,
    val icon: Int? = null,
    val contentSize: CellSize,
    val label: String,
    val color: StateColor? = null,
    val withNavigation: Boolean = false,
    val action: (() -> Unit)? = null,
)
