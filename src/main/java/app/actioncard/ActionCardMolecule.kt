/*
 * Renders a non-clickable card with a title, a description and one action, either a button or a
 * text link, chosen by `model.buttonType`. An optional image sits to the right, and an optional
 * close icon is laid over the top-end corner. `model.isEnabled` sets the text colours, the
 * action's enabled flag and the image alpha. The action runs `model.buttonAction`, while the close
 * icon calls the separate `onDismiss` parameter, whose default does nothing.
 */
package app.actioncard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.icon.IconAtom
import app.resources.DrawableRes
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import molecule.button.ButtonStyle
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule

/**
 * Top-level values, read once when the file is loaded and shared by every card.
 */
private val cornerRadius = Dimens.cornerRadius()
/**
 * Used as the card's background whenever the model supplies no `backgroundColor`.
 */
private val defaultTextColor = StateColor.SurfacePrimary.color
/**
 * Passed to the card as its default elevation, not as a border stroke.
 */
private val borderWidth = Dimens.elevation()

@Composable
fun ActionCardMolecule(
    model: ActionCardModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    val isDismissible = model.dismissible

    // The card itself is never clickable; its background comes from disabledContainerColor.
    Card(
        onClick = {},
        modifier = modifier.fillMaxWidth(),
        enabled = false,
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = StateColor.SurfacePrimary.color,
            disabledContainerColor = model.backgroundColor?.color ?: defaultTextColor,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = borderWidth,
        ),
    ) {
        // Wrapping in a Box lets the close button overlap the Row at TopEnd without taking width
        // from the text or image.
        Box {
            // IntrinsicSize.Min sizes the Row to its children's minimum intrinsic height, so the
            // image's fillMaxHeight matches the text column instead of growing unbounded.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With fill=false, a weight is only an upper bound. With an image, the column may
                // take up to 0.7/1.1 (about 64%) of the width and the image 0.4/1.1 (about 36%).
                // Without an image, the column may take the whole width. There is no end padding
                // because the image or the close button sits on that side.
                Column(
                    modifier = Modifier
                        .weight(0.7f, false)
                        .padding(
                            start = Dimens.contentPadding(),
                            top = Dimens.contentPadding(),
                            bottom = Dimens.contentPadding(),
                        ),
                ) {
                    // The model's title style overrides the default, but the disabled colour
                    // always wins over the enabled one.
                    labelAtom(
                        text = model.title,
                        style = model.titleTextStyle ?: LabelStyle.Title,
                        modifier = Modifier.testTag("lblTitle"),
                        color = if (model.isEnabled) StateColor.TextPrimary else StateColor.TextDisabled,
                    )
                    // `descriptionTextColor` applies only while enabled; a disabled card always
                    // shows TextDisabled.
                    labelAtom(
                        text = model.description,
                        style = LabelStyle.Description,
                        modifier = Modifier
                            .testTag("lblDescription")
                            .padding(top = Dimens.itemSpacing()),
                        color = if (model.isEnabled) {
                            model.descriptionTextColor
                                ?: StateColor.TextPrimaryMuted
                        } else {
                            StateColor.TextDisabled
                        },
                    )
                    // Both branches share the testTag "btnAction", so tests find the action in
                    // either style. The button gets the larger contentPadding above it, and the
                    // text link gets itemSpacing.
                    when (model.buttonType) {
                        ActionStyle.BUTTON -> {
                            ButtonShortMolecule(
                                modifier = Modifier
                                    .testTag("btnAction")
                                    .padding(top = Dimens.contentPadding()),
                                model = ButtonModel(
                                    text = model.buttonText,
                                    style = ButtonStyle.Secondary,
                                    enabled = model.isEnabled,
                                ) { model.buttonAction() },
                            )
                        }

                        ActionStyle.TEXT_LINK -> {
                            TextLinkMolecule(
                                model = TextLinkModel.TextLinkStandAloneModel(
                                    message = model.buttonText,
                                    action = { model.buttonAction() },
                                    size = TextLinkSize.Regular,
                                    enabled = model.isEnabled,
                                ),
                                modifier = Modifier
                                    .testTag("btnAction")
                                    .padding(top = Dimens.itemSpacing()),
                            )
                        }
                    }
                }
                // Drawn only when the model has an image. ContentScale.Fit keeps it inside the
                // Row's height, and the alpha drops to 0.6 when the card is disabled.
                model.image?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("img")
                            .padding(start = Dimens.imageSpacing())
                            .fillMaxHeight()
                            .weight(0.4f, false),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,
                        alpha = if (model.isEnabled) 1f else 0.6f,
                    )
                }
            }
            // The close button ignores `isEnabled` and stays tappable on a disabled card; its icon
            // defaults to FillPrimary.
            if (isDismissible) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    IconAtom(
                        DrawableRes.close,
                        model.dismissButtonColor ?: StateColor.FillPrimary,
                        contentDescription = stringResource(ResourceIds.close),
                    )
                }
            }
        }
    }
}
