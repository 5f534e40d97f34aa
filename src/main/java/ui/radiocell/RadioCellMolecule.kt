/*
 * Draws a RadioCellModel as a base cell whose leading slot holds a radio button aligned to the
 * top. The isEnabled flag sets the cell state, the button colours and whether the cell has a click
 * handler. A test tag, when one is given, is added after the caller's modifier.
 */
package ui.radiocell

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.StateColor
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import app.ui.molecule.BaseCellMoleculeModel.LeadingContent
import ui.cellmolecule.Alignment
import ui.cellmolecule.ControlStatus

@Composable
fun RadioCellMolecule(
    model: RadioCellModel,
    modifier: Modifier = Modifier
) {
    // Keyed on isEnabled and onSelected, so a new onSelected replaces the earlier
    // captured callback.
    val onClick = remember(model.isEnabled, model.onSelected) {
        // While the cell is disabled this yields null, so the base cell gets no click handler at
        // all rather than a callback that does nothing.
        if (model.isEnabled) model.onSelected else null
    }

    // Without a tag the plain Modifier is used, so the then call below leaves the caller's
    // modifier as it is.
    val testModifier = model.testTag?.let {
        Modifier.testTag(it)
    } ?: Modifier

    // The RadioButton is given a null onClick, so it adds no click handling of its own and only
    // the cell's onClick calls onSelected.
    BaseCell(
        BaseCellMoleculeModel(
            leadingContent = LeadingContent(
                alignment = Alignment.TOP,
                view = {
                    RadioButton(
                        selected = model.isSelected,
                        onClick = null,
                        modifier = Modifier.padding(Dimens.m),
                        enabled = model.isEnabled,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = StateColor.FillHighlight.color,
                            unselectedColor = StateColor.FillPrimary.color,
                            disabledSelectedColor = StateColor.FillDisabled.color,
                            disabledUnselectedColor = StateColor.FillDisabled.color
                        )
                    )
                }
            ),
            title = model.title,
            description = model.description,
            showDivider = model.showDivider,
            state = if (model.isEnabled) ControlStatus.ENABLED else ControlStatus.DISABLED,
            onClick = onClick
        ),
        modifier = modifier.then(testModifier)
    )
}
