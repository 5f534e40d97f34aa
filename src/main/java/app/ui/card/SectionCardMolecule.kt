/*
 * Renders a card whose body depends on the InfoMessageState held in a SectionCardModel.
 * SectionCardMolecule wraps the card container and sets its click handling and enabled flag from
 * that status. SectionCardContent then draws a title cell and hands off to one private helper per
 * status. Default and Disabled show optional caller content plus an optional description, Error
 * shows a description with an action link, and ErrorLoading shows a description above a spinner.
 * Only a Default status supplies a card click callback, so tapping a card in any other state runs
 * nothing.
 */
package app.ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.ui.textlink.TextLinkModel.TextLinkStandAloneModel
import app.ui.container.CardContainerAtom
import ui.cellmolecule.ActivationState
import ui.cellmolecule.DefaultCellMoleculeModel
import ui.cellmolecule.DefaultCellMolecule
import uikit.infomessage.InfoMessageAtom
import uikit.infomessage.InfoMessageModel

@Composable
private fun DescriptionCell(description: String?) {
    // A null description draws nothing at all, including the row's top padding.
    if (description == null) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.descriptionSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        InfoMessageAtom(
            model = InfoMessageModel(title = null, description = description)
        )
    }
}

@Composable
private fun DrawContent(
    description: String?,
    content: (@Composable () -> Unit)?
) {
    // The spacer is added only when there is content, so a card with just a description gets only
    // the description row's own top padding.
    if (content != null) {
        Spacer(
            modifier = Modifier.padding(top = Dimens.contentSpacing)
        )
        content()
    }
    // The description is drawn after the content in both Default and Disabled, so it always sits
    // below any caller content.
    DescriptionCell(description)
}

@Composable
private fun DrawErrorContent(status: InfoMessageState.Error) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The error and loading states both tag their description "lblDescription", so a test can
        // find it by the same tag in either state.
        LabelAtom(
            status.description,
            LabelStyle.Description,
            Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.descriptionSpacing,
                    bottom = Dimens.descriptionSpacing
                )
                .testTag("lblDescription"),
            StateColor.TextPrimary
        )

        TextLinkMolecule(
            model = TextLinkStandAloneModel(
                message = status.actionText,
                action = { status.action() },
                size = TextLinkSize.Regular
            ),
            modifier = Modifier.testTag("btnAction")
        )
    }
}

@Composable
private fun DrawLoadingError(description: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabelAtom(
            description,
            LabelStyle.Description,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.descriptionSpacing)
                .testTag("lblDescription"),
            StateColor.TextPrimary
        )
        // The spinner is sized by Dimens.loaderSize and uses the same top spacing as the label
        // above it.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = Dimens.descriptionSpacing)
                .then(Modifier.size(Dimens.loaderSize)),
            color = StateColor.FillHighlight.color,
            strokeWidth = 2.dp
        )
    }
}

@Composable
private fun SectionCardContent(model: SectionCardModel) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DefaultCellMolecule(
            model = DefaultCellMoleculeModel(
                title = model.title,
                label = model.label,
                state = when (model.status) {
                    is InfoMessageState.Default -> ActivationState.ENABLED
                    else -> ActivationState.DISABLED
                }
            ),
            modifier = Modifier.fillMaxWidth().testTag("cellTitle")
        )


        // Default and Disabled are drawn the same way here; they differ only in the title cell
        // state and the card's enabled flag.
        when (val status = model.status) {
            is InfoMessageState.Default -> {
                DrawContent(
                    status.infoMessageDescription,
                    status.content,
                )
            }

            is InfoMessageState.Disabled -> {
                DrawContent(status.infoMessageDescription, status.content)
            }

            is InfoMessageState.Error -> {
                DrawErrorContent(status)
            }

            is InfoMessageState.ErrorLoading -> {
                DrawLoadingError(status.description)
            }
        }
    }

}

@Composable
fun SectionCardMolecule(
    model: SectionCardModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Both the clickable modifier and the container's onClick take the callback only from a
    // Default status. For any other status, the clickable lambda does nothing and onClick is null.
    // Setting indication to null removes the modifier's own click feedback.
    CardContainerAtom(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { (model.status as? InfoMessageState.Default)?.onCardClicked?.invoke() }
        ),
        onClick = (model.status as? InfoMessageState.Default)?.onCardClicked?.let { onCardClicked ->
            { onCardClicked() }
        },
        enabled = model.status !is InfoMessageState.Disabled
    )  {
        // The content gets the card padding, and propagateMinConstraints set to false lets the
        // column size itself to its children instead of the container's minimum.
        Box(
            modifier = Modifier.padding(Dimens.cardPadding),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            SectionCardContent(model)
        }
    }
}
