/*
 * Holds the immutable description of an actionable cell: title, optional description, leading
 * variant, control status, divider flag and an optional trailing button.
 */
package sD

import app.theme.StateColor
import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.ControlStatus

data class ActionableCellModel(
  val title: String,
  val variant: CellVariant = CellVariant.Simple,
  val description: String? = null,
  val state: ControlStatus = ControlStatus.ENABLED,
  val showDivider: Boolean = true,
  val actionableCellButton: ActionableCellButton? = null,
) {
  /**
   * Simple means no leading content, while Icon and Image each carry the data for a leading slot.
   */
  sealed class CellVariant {
    data object Simple : CellVariant()
    data class Icon(
      val resource: Int,
      val backgroundColor: StateColor,
      val color: StateColor?,
    ) : CellVariant()

    data class Image(val config: CellImageConfig) : CellVariant()
  }

  data class ActionableCellButton(
    val resource: Int,
    val action: () -> Unit,
  )
}
