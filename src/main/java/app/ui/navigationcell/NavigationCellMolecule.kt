/*
 * Turns a NavigationCellModel into a BaseCell. The variant decides the leading content and the
 * trailing alignment, and the trailing row holds the Simple variant's info text and the chevron.
 * The cell's state is mapped to ControlStatus, and that one value goes to both the base cell and
 * any leading view. Everything is derived from the model on each composition, and no state is held
 * here.
 */
package app.ui.navigationcell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.drawable.DrawableRes
import app.icon.IconAtom
import app.theme.StateColor
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import app.ui.molecule.BaseCellMoleculeModel.LeadingContent
import app.ui.molecule.BaseCellMoleculeModel.TrailingContent
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import ui.cellmolecule.Alignment as CellAlignment
import ui.cellmolecule.CellSize
import ui.cellmolecule.ControlStatus
import ui.cellmolecule.LeadingContentModel
import ui.cellmolecule.LeadingContentModel.LeadingContentType
import ui.cellmolecule.LeadingContentView

/**
 * Molecule that represents a navigation cell
 *
 * @param model The view model for the Navigation Cell molecule.
 */
@Composable
fun NavigationCellMolecule(
    model: NavigationCellModel,
    modifier: Modifier = Modifier
) {
    // Icon and Image variants build a leading view from their own data, while Simple yields null,
    // so BaseCell is given no leading content for it.
    val leadingContent = when (model.variant) {
        is NavigationCellModel.Variant.Icon -> {
            // Icons use REGULAR size with TOP alignment, which matches the TOP trailing alignment
            // chosen below for Icon.
            LeadingContent(
                alignment = CellAlignment.TOP,
                view = {
                    LeadingContentView(
                        LeadingContentModel(
                            type = LeadingContentType.Icon(
                                resource = model.variant.resource,
                                size = CellSize.REGULAR
                            )
                        ),
                        status = model.state.mapState()
                    )
                },
            )
        }
        is NavigationCellModel.Variant.Image -> {
            // Images use BIG size and CENTER alignment, and url, scale, shape and placeholder are
            // all copied from the variant's CellImageConfig.
            LeadingContent(
                alignment = CellAlignment.CENTER,
                view = {
                    LeadingContentView(
                        LeadingContentModel(
                            type = LeadingContentType.Image(
                                url = model.variant.config.url,
                                contentScale = model.variant.config.contentScale,
                                clipShape = model.variant.config.shape,
                                placeholder = model.variant.config.placeholder,
                                size = CellSize.BIG
                            )
                        ),
                        status = model.state.mapState()
                    )
                },
            )
        }

        is NavigationCellModel.Variant.Simple -> null
    }

    // Only Image centres the trailing content, so both sides of an Image cell use CENTER, and
    // Simple and Icon cells use TOP on both sides.
    val trailingAlignment = when (model.variant) {
        is NavigationCellModel.Variant.Simple -> CellAlignment.TOP
        is NavigationCellModel.Variant.Icon -> CellAlignment.TOP
        is NavigationCellModel.Variant.Image -> CellAlignment.CENTER
    }

    val trailingContent = TrailingContent(alignment = trailingAlignment) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The as? cast gives null for Icon and Image, so the info label appears only for a
            // Simple variant whose navigationInfo is non-null.
            val navigationText = (model.variant as? NavigationCellModel.Variant.Simple)?.navigationInfo
            if (navigationText != null) {
                labelAtom(
                    text = navigationText,
                    style = LabelStyle.LabelStyleE,
                    color = StateColor.TextPrimaryMuted
                )
            }
            // The chevron is drawn unless hideNavigationIndicator is true, and that flag defaults
            // to false in the model.
            if (model.hideNavigationIndicator.not()) {
                IconAtom(
                    iconRes = DrawableRes.chevronIcon,
                    color = when (model.state) {
                        // ERROR keeps the same muted fill as ENABLED, so only DISABLED switches
                        // the chevron to the disabled colour.
                        NavigationCellModel.CellState.ERROR,
                        NavigationCellModel.CellState.ENABLED -> StateColor.FillPrimaryMuted

                        NavigationCellModel.CellState.DISABLED -> StateColor.FillDisabled
                    },
                    modifier = Modifier.testTag("icnChevronCell"),

                    )
            }
        }
    }

    // The action is passed as onClick in every state, and whether DISABLED blocks taps is left to
    // BaseCell's handling of the mapped status.
    BaseCell(
        model = BaseCellMoleculeModel(
            title = model.title,
            description = model.description,
            leadingContent = leadingContent,
            loadingDescription = model.loading,
            trailingContent = trailingContent,
            showDivider = model.showDivider,
            state = model.state.mapState(),
            onClick = model.action
        ),
        modifier = modifier
    )
}

/**
 * Maps the cell's own states one to one onto ControlStatus. The when is exhaustive, so adding a
 * CellState fails to compile until it is mapped here.
 */
private fun NavigationCellModel.CellState.mapState(): ControlStatus {
	return when (this) {
		NavigationCellModel.CellState.ENABLED -> ControlStatus.ENABLED
		NavigationCellModel.CellState.DISABLED -> ControlStatus.DISABLED
		NavigationCellModel.CellState.ERROR -> ControlStatus.ERROR
	}
}
