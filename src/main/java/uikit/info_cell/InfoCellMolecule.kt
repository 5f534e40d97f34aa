/*
 * Draws an InfoCellModel by turning it into a BaseCellMoleculeModel. The title and description
 * pass straight through, the optional icon becomes top-aligned leading content, and the label with
 * an optional navigation icon becomes top-aligned trailing content. The label style, the text and
 * icon colors, the enabled state and the vertical padding are fixed here, so callers control only
 * what the model exposes.
 */
package uikit.info_cell

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icon.IconAtom
import app.icons.DrawableRes
import app.theme.StateColor
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import ui.cellmolecule.Alignment
import ui.cellmolecule.ControlStatus
import ui.cellmolecule.LeadingContentModel
import ui.cellmolecule.LeadingContentView

@Composable
fun InfoCellMolecule(
    model: InfoCellModel,
    modifier: Modifier = Modifier,
) {
    // When model.icon is null the leading lambda draws nothing, but the leading slot is still
    // passed to BaseCell. A null model.action stays null, and a present one is wrapped in a new
    // lambda that calls it.
    BaseCell(
        model = BaseCellMoleculeModel(
            title = model.title,
            description = model.description,
            leadingContent = BaseCellMoleculeModel.LeadingContent(
                contentAlignment = Alignment.TOP,
                content = {
                    model.icon?.let { icon ->
                        LeadingContentView(
                            model = LeadingContentModel(
                                content = LeadingContentModel.Content.Icon(
                                    icon = icon,
                                    contentSize = model.contentSize,
                                    iconColor = model.color,
                                ),
                            ),
                            state = ControlStatus.ENABLED,
                        )
                    }
                },
            ),
            trailingContent = BaseCellMoleculeModel.TrailingContent(
                contentAlignment = Alignment.TOP,
                content = {
                    Row(
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    ) {
                        // The label is always drawn, even when empty. model.color tints only the
                        // leading icon, never this text.
                        labelAtom(
                            text = model.label,
                            style = LabelStyle.LabelStyleE,
                            textColor = StateColor.TextSecondary,
                        )

                        // The navigation icon is only visual. Tap handling comes from model.action
                        // alone, so withNavigation true with a null action shows the icon with no
                        // tap handler.
                        if (model.withNavigation) {
                            IconAtom(
                                iconRes = DrawableRes.Navigation,
                                color = StateColor.FillPrimary,
                            )
                        }
                    }
                },
            ),
            verticalPadding = true,
            action = model.action?.let { action -> { action() } },
        ),
        modifier = modifier,
    )
}
