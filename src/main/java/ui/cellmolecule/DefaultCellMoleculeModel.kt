/*
 * Everything DefaultCellMolecule draws: the title accessory, the trailing content and the
 * activation state.
 */
package ui.cellmolecule

data class DefaultCellMoleculeModel(
    val title: Accessory,
    val label: TrailingContent,
    val state: ActivationState
)
