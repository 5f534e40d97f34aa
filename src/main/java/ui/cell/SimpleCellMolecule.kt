/*
 * Renders a SimpleCellModel through the shared base cell. It first turns the model's variant into
 * optional leading content. It then passes the title, description, loading flag, state and click
 * action to BaseCellMoleculeModel, with the divider always shown.
 */
package ui.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import ui.cellmolecule.Alignment
import ui.cellmolecule.LeadingContentModel
import ui.cellmolecule.LeadingContentModel.LeadingContentType
import ui.cellmolecule.LeadingContentView

@Composable
fun SimpleCellMolecule(
    model: SimpleCellModel,
    modifier: Modifier = Modifier,
) {

    // Destructuring is positional: the fourth component is variant, named leadingVariant here.
    val (title, description, loading, leadingVariant) = model
    // Simple gives no leading content. An icon is aligned to the top and an image is centered.
    // Both receive model.state, so the leading view follows the cell's control status.
    val leadingContent = when (leadingVariant) {
        SimpleCellModel.CellVariant.Simple -> null
        is SimpleCellModel.CellVariant.Icon -> BaseCellMoleculeModel.LeadingContent(
            alignment = Alignment.TOP,
            view = {
                LeadingContentView(
                    LeadingContentModel(
                        type = LeadingContentType.Icon(
                            resource = leadingVariant.resource,
                            size = leadingVariant.size,
                            color = leadingVariant.color
                        )
                    ),
                    status = model.state
                )
            }
        )
        is SimpleCellModel.CellVariant.Image -> BaseCellMoleculeModel.LeadingContent(
            alignment = Alignment.CENTER,
            view = {
                val imageType = leadingVariant.config
                LeadingContentView(
                    LeadingContentModel(
                        type = LeadingContentType.Image(
                            url = imageType.url,
                            contentScale = imageType.contentScale,
                            clipShape = imageType.shape,
                            placeholder = imageType.placeholder
                        )
                    ),
                    status = model.state
                )
            }
        )
    }
    // showDivider is fixed to true, so every simple cell draws a divider. The loading flag becomes
    // loadingDescription.
    BaseCell(
        modifier = modifier,
        model = BaseCellMoleculeModel(
            title = title,
            description = description,
            loadingDescription = loading,
            state = model.state,
            showDivider = true,
            leadingContent = leadingContent,
            onClick = model.action
        )
    )
}
