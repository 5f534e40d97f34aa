/*
 * Holds the data SimpleCellMolecule draws. CellVariant picks the leading content: none, an image
 * from a config, or an icon that defaults to REGULAR size and no color.
 */
package ui.cell

import app.theme.StateColor
import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.CellSize
import ui.cellmolecule.ControlStatus

/**
 * SimpleCellMolecule destructures the first four properties by position, so they must stay in the
 * order title, description, loading, variant.
 */
data class SimpleCellModel(
    val title: String,
    val description: String? = null,
    val loading: Boolean = false,
    val variant: CellVariant = CellVariant.Simple,
    val state: ControlStatus = ControlStatus.ENABLED,
    val action: (() -> Unit)? = null
) {
    sealed class CellVariant {
        data object Simple : CellVariant()
        data class Image(val config: CellImageConfig) : CellVariant()
        data class Icon(
            val resource: Int,
            val size: CellSize = CellSize.REGULAR,
            val color: StateColor? = null
        ) : CellVariant()

    }
}
