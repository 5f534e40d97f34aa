/*
 * Renders a SelectableCellModel as a row by turning it into a BaseCellMoleculeModel and passing
 * that to the shared base cell. The variant picks the leading content, and a selected or
 * unselected indicator icon fills the trailing slot. The model's state goes both to the leading
 * view and to the base cell, so the whole row shows the same enablement. Nothing is remembered
 * here, so every recomposition rebuilds the cell model from its input.
 */
package ui.selectablecell

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.icon.IconAtom
import app.resources.DrawableRes
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import ui.cellmolecule.Alignment
import ui.cellmolecule.CellSize
import ui.cellmolecule.ControlStatus
import ui.cellmolecule.LeadingContentModel
import ui.cellmolecule.LeadingContentModel.LeadingContentType
import ui.cellmolecule.LeadingContentView

@Composable
fun SelectableCellMolecule(
    model: SelectableCellModel,
    modifier: Modifier = Modifier,
) {
    // The when is exhaustive over the sealed Variant, so adding a variant forces a new branch
    // here. Icon is drawn at CellSize.REGULAR and Image at CellSize.BIG.
    val leadingContent = when (val variant = model.variant) {
        is SelectableCellModel.Variant.Icon -> BaseCellMoleculeModel.LeadingContent(
            alignment = Alignment.CENTER,
            view = {
                LeadingContentView(
                    model = LeadingContentModel(
                        type = LeadingContentType.Icon(variant.resource, CellSize.REGULAR)
                    ),
                    status = model.state
                )
            }
        )

        is SelectableCellModel.Variant.Image -> BaseCellMoleculeModel.LeadingContent(
            alignment = Alignment.CENTER,
            view = {
                LeadingContentView(
                    model = LeadingContentModel(
                        LeadingContentType.Image(
                            url = variant.config.url,
                            contentScale = variant.config.contentScale,
                            clipShape = variant.config.shape,
                            placeholder = variant.config.placeholder,
                            size = CellSize.BIG
                        )
                    ),
                    status = model.state
                )
            }
        )

        // A Simple row passes null, so no leading view is built.
        SelectableCellModel.Variant.Simple -> null
    }

    // The indicator icon and its colour both follow isSelected. When state is anything but
    // ENABLED, the icon is drawn at 0.4 alpha, so a selected but disabled row shows the
    // highlighted indicator faded.
    val trailingContent = BaseCellMoleculeModel.TrailingContent(
        alignment = Alignment.CENTER,
        view = {
            IconAtom(
                iconRes = if (model.isSelected) DrawableRes.selectedIndicator else DrawableRes.unselectedIndicator,
                color = if (model.isSelected) StateColor.FillHighlight else StateColor.FillDisabled,
                modifier = Modifier
                    .padding(Dimens.medium)
                    .conditionalModifier(
                        condition = model.state == ControlStatus.ENABLED,
                        ifTrue = { alpha(1f) },
                        ifFalse = { alpha(0.4f) }
                    )
            )
        }
    )

    // The divider is always shown, and the optional action is passed straight through as onClick.
    BaseCell(
        model = BaseCellMoleculeModel(
            title = model.title,
            description = model.description,
            leadingContent = leadingContent,
            trailingContent = trailingContent,
            showDivider = true,
            state = model.state,
            onClick = model.action
        ),
        modifier = modifier
    )
}
