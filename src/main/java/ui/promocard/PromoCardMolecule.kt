/*
 * Renders a PromoCardModel as a rounded card that takes no clicks itself. The card holds an
 * optional leading icon, a weighted column with title, description and either a primary button or
 * a text link, and an optional trailing image stretched to the card height. A close icon can be
 * overlaid at the top-right. The model's isEnabled flag greys out the text, disables the action
 * and fades the image, and null colours or styles fall back to theme defaults.
 */
package ui.promocard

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
import app.icon.IconAtom
import app.resources.ids.DrawableRes
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize

@Composable
fun PromoCardMolecule(model: PromoCardModel, modifier: Modifier = Modifier) {
    // The card is disabled and given an empty onClick, so only the inner button or link reacts to
    // taps. disabledContainerColor gets the same colour as containerColor, so the background stays
    // the model's colour, or SurfacePrimary when that is null.
    Card(
        onClick = { /* No action */ },
        modifier = modifier
            .fillMaxWidth(),
        enabled = false,
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = (model.backgroundColor ?: StateColor.SurfacePrimary).color,
            disabledContainerColor = (model.backgroundColor ?: StateColor.SurfacePrimary).color
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardContainerNoElevation())
    ) {
        // The Box lets the close button sit on top of the Row at the top-right without taking
        // space in the layout.
        Box {
            // Intrinsic height lets the image fill the full card height
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // Only the Icon variant draws here. Image is placed after the text column and
                // EmptyVariant adds nothing, so a card shows at most one graphic.
                when (val variant = model.variant) {
                    is PromoCardModel.PromoCardVariant.Icon -> IconAtom(
                        iconRes = variant.resId,
                        color = variant.tint ?: StateColor.TextPrimary,
                        modifier = Modifier
                            .padding(start = Dimens.contentPadding, top = Dimens.contentPadding)
                    )

                    else -> {}
                }

                // Weight 0.70 splits the width left over after the icon with the image's 0.4. With
                // an image the text gets 0.70/1.10, about 64 percent, and the image about 36
                // percent. Without an image this column takes all of it.
                Column(
                    modifier = Modifier
                        .weight(0.70f)
                        .padding(
                            start = Dimens.contentPadding,
                            top = Dimens.contentPadding,
                            bottom = Dimens.contentPadding
                        )
                ) {
                    // A disabled card always uses TextDisabled and ignores titleTextColor. When
                    // enabled, a null colour falls back to TextPrimary and a null style to Title.
                    labelAtom(
                        text = model.title,
                        style = model.titleTextStyle ?: LabelStyle.Title,
                        modifier = Modifier.testTag("lblTitle"),
                        color = if (model.isEnabled) model.titleTextColor ?: StateColor.TextPrimary else StateColor.TextDisabled
                    )

                    // The description always uses the Body style. Its colour follows the same
                    // enabled rule as the title, with TextPrimaryMuted as the enabled default.
                    labelAtom(
                        text = model.description,
                        style = LabelStyle.Body,
                        modifier = Modifier
                            .testTag("lblDescription")
                            .padding(top = Dimens.itemSpacing),
                        color = if (model.isEnabled) model.descriptionTextColor ?: StateColor.TextPrimaryMuted else StateColor.TextDisabled
                    )

                    // Both branches carry the btnAction test tag and take enabled from isEnabled,
                    // so tests find the action the same way whatever the buttonType.
                    when (model.buttonType) {
                        PromoCardModel.ButtonType.BUTTON -> ButtonShortMolecule(
                            model = ButtonModel(
                                text = model.buttonText,
                                style = ButtonStyle.Primary,
                                enabled = model.isEnabled,
                                onClick = model.buttonAction
                            ),
                            modifier = Modifier
                                .testTag("btnAction")
                                .padding(vertical = Dimens.contentPadding)
                        )

                        // The text link gets only top itemSpacing, while the button gets
                        // contentPadding above and below, so the link sits closer to the
                        // description.
                        PromoCardModel.ButtonType.TEXT_LINK ->
                            TextLinkMolecule(
                                model = TextLinkModel.TextLinkStandAloneModel(
                                    message = model.buttonText,
                                    action = { model.buttonAction() },
                                    size = TextLinkSize.Regular,
                                    enabled = model.isEnabled
                                ),
                                modifier = Modifier
                                    .testTag("btnAction")
                                    .padding(top = Dimens.itemSpacing)
                            )
                    }
                }

                // FillBounds stretches the drawable to the Row's intrinsic height and its 0.4
                // weight share, so its aspect ratio is not kept. A disabled card shows it at 60
                // percent opacity.
                when (val variant = model.variant) {
                    is PromoCardModel.PromoCardVariant.Image -> Image(
                        painter = painterResource(id = variant.resId),
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("img")
                            .padding(start = Dimens.itemSpacing)
                            .fillMaxHeight()
                            .weight(0.4f),
                        alignment = Alignment.CenterEnd,
                        contentScale = ContentScale.FillBounds,
                        alpha = if (model.isEnabled) 1f else 0.6f
                    )

                    else -> {}
                }
            }

            // The close button appears only when dismissible is true and closeButton is non-null;
            // either one alone draws nothing. It does not follow isEnabled, so a disabled card can
            // still be dismissed.
            if (model.dismissible) {
                model.closeButton?.let {
                    IconButton(
                        onClick = it.action,
                        modifier = Modifier.align(Alignment.TopEnd),
                        content = {
                            IconAtom(
                                iconRes = DrawableRes.closeIcon,
                                color = it.tint ?: StateColor.TextPrimary,
                            )
                        },
                    )
                }
            }
        }
    }
}
