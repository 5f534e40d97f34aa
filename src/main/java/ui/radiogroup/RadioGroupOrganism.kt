package ui.radiogroup

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.radiocell.RadioCellModel
import ui.radiocell.RadioCellMolecule

/**
 * Composable function that represents a list of radio buttons.
 *
 * @param model RadioGroupModel data class with the parameters to the RadioGroup
 */
@Composable
fun RadioGroupOrganism(
    model: RadioGroupModel,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Each cell is selected when its element equals selectedElement, so duplicates of it all
        // appear selected.
        model.elements.forEach {
            // Enabled state and the divider flag apply to every cell alike.
            RadioCellMolecule(
                model = RadioCellModel(
                    title = it.title,
                    description = it.description,
                    isSelected = it == model.selectedElement,
                    isEnabled = model.isEnabled,
                    showDivider = model.showDividers,
                    onSelected = { model.onSelected(it) },
                    testTag = it.testTag,
                ),
            )
        }
    }
}
