/*
 * Renders a small short button styled primary when selected and tertiary otherwise, and reports
 * the toggled state when clicked.
 */
package lanvefen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize
import molecule.button.ButtonStyle

@Composable
fun LanveFenMolecule(
    model: LanveFenModel, modifier: Modifier = Modifier,
    onItemSelected: (status: Boolean) -> Unit
) {

    val style = if (model.selected) ButtonStyle.Primary else ButtonStyle.Tertiary
    ButtonShortMolecule(
        model = ButtonModel(
            text = model.lblTitle,
            style = style,
            size = ButtonSize.SmallSize,
            enabled = model.enabled,
            shape = model.shape,
        ) {
            // Clicks on a disabled item are ignored; otherwise the callback gets the opposite of
            // the current selection.
            if (model.enabled)
                onItemSelected(model.selected.not())
        },
        modifier = modifier
    )
}
