/*
 * Renders a cell with a title and optional description whose trailing slot shows a small loading
 * indicator while the model is loading, and otherwise a toggle switch wired to onCheckedChange.
 * The trailing view and the cell state are packed into a BaseCellMoleculeModel and drawn by
 * BaseCellMolecule, with the caller's modifier applied to the whole cell.
 */
package privorio.uikit.togglecell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.StateColor
import app.ui.molecule.BaseCellMolecule
import app.ui.molecule.BaseCellMoleculeModel
import ui.cellmolecule.Alignment
import ui.cellmolecule.ControlStatus
import uikit.loading.LoadingAtom
import app.uikit.toggle.ToggleAtom as ToggleSwitch

@Composable
fun ToggleCellMolecule(
    model: ToggleCellMoleculeModel,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
) {
    // The cell stays enabled while loading, even if the toggle itself is disabled
    val controlStatus = if (model.isLoading) ControlStatus.ENABLED
    else if (enabled) ControlStatus.ENABLED
    else ControlStatus.DISABLED

    val trailingContent = BaseCellMoleculeModel.TrailingContent(
        alignment = Alignment.CENTER,
        view = {
            if (model.isLoading) {
                // During loading no toggle exists, so onCheckedChange cannot fire until isLoading
                // is false.
                LoadingAtom(
                    color = StateColor.FillDisabled,
                    modifier = Modifier.size(Dimens.paddingSmall()),
                )
            } else {
                // Only the switch receives enabled and interactionSource, so a disabled toggle
                // blocks changes even when the cell reports enabled.
                ToggleSwitch(
                    checked = model.isChecked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier
                        .padding(start = Dimens.paddingLarge())
                        .testTag("atStatusCell"),
                    interactionSource = interactionSource,
                    enabled = enabled
                )
            }
        },
    )
    // Title, description and divider flag pass straight from the model.
    BaseCellMolecule(
        model = BaseCellMoleculeModel(
            title = model.title,
            description = model.description,
            trailingContent = trailingContent,
            showDivider = model.showDivider,
            state = controlStatus
        ),
        modifier = modifier
    )
}
