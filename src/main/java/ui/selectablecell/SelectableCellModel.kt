/*
 * Holds the data for one selectable row: its text, selection flag, control state, optional click
 * action and a variant for the leading edge.
 */
package ui.selectablecell

import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.ControlStatus

data class SelectableCellModel(
    val title: String,
    val description: String? = null,
    val isSelected: Boolean,
    val variant: Variant = Variant.Simple,
    val state: ControlStatus = ControlStatus.ENABLED,
    val action: (() -> Unit)? = null,
) {
    /**
     * Simple shows no leading content, while Icon and Image carry what the leading slot draws.
     */
    sealed class Variant {
        data object Simple : Variant()

        data class Icon(val resource: Int) : Variant()

        data class Image(val config: CellImageConfig) : Variant()
    }
}
