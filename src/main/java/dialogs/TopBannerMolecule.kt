/*
 * Draws a full-width rounded card for a top banner message with an optional secondary button,
 * animating size changes and closing with a thin neutral strip. The card picks the content from
 * the message variant: static messages show only the description, and timed messages add a status
 * label above it. Both variants go through ButtonLayout, which puts the text in a plain column
 * when there is no button. Otherwise the button sits beside the text or below it, depending on how
 * long the button label is.
 */
package dialogs

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.StateColor as ColorToken
import app.theme.Dimens
import app.uikit.compose.contentSizeAnimationSpec
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule

@Composable
fun TopBannerMolecule(config: Message, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier
            .animateContentSize(contentSizeAnimationSpec())
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = ColorToken.FillPrimary.color)
    ) {
        // Static banners show only the description, while Timed banners also show their action
        // text as a status label.
        when (config) {
            is Message.Static -> StaticTopBanner(config)
            is Message.Timed -> TimedTopBanner(config)
        }
        // Drawn after the banner content, so the strip sits at the bottom of the card,
        // spacingSmall tall, over the FillPrimary background.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.spacingSmall)
                .background(ColorToken.BackgroundNeutral.color)
        )
    }
}

// Long button labels move the button below the text.
@Composable
private fun isButtonTextTooLong(stringRes: Int?): Boolean {
    // A null resource id gives false, so the button stays beside the text. The resolved string in
    // the current locale is measured, so a 9-character label stays horizontal and a 10-character
    // one stacks, and the choice can differ by language.
    return stringRes?.let { stringResource(it).length >= 10 } ?: false
}

@Composable
private fun ActionButton(
    textRes: Int,
    onAction: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Wrapped to its content width so that, in the horizontal layout, the text column keeps all
    // the remaining space.
    ButtonShortMolecule(
        model = ButtonModel(stringResource(id = textRes), style = ButtonStyle.Secondary,
            onClick = { onAction() }, enabled = enabled),
        modifier = modifier
            .wrapContentWidth()
            .testTag("btnTopBannerAction"),
    )
}

@Composable
private fun ButtonLayout(
    action: ButtonConfig?,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    vertical: Boolean = false
) {
    // Without a button config the content still gets the caller's modifier in a Column, so the
    // padding matches the button layouts.
    action?.let { buttonConfig ->
        when (buttonConfig) {
            is ButtonConfig.Basic ->
                when {
                    vertical -> {
                        ButtonLayoutVertical(buttonConfig, modifier, content)
                    }

                    else -> {
                        ButtonLayoutHorizontal(buttonConfig, modifier, content)
                    }
                }
        }
    } ?: run {
        Column(modifier = modifier) {
            content()
        }
    }
}

@Composable
private fun ButtonLayoutHorizontal(
    action: ButtonConfig,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Row {
        // The caller's padding is applied before the weight, so it pads only the text column. The
        // button is measured first and the text takes whatever width is left.
        Column(modifier = modifier.weight(1f)) {
            content()
        }
        // Centred vertically against the text and given its own end padding, because the caller's
        // padding stops at the text column.
        ActionButton(
            action.actionText,
            action.action,
            modifier = Modifier
                .padding(end = Dimens.buttonSpacing)
                .align(Alignment.CenterVertically),
            enabled = action.enabled
        )
    }
}

@Composable
private fun ButtonLayoutVertical(
    action: ButtonConfig,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        content()
        // The top padding separates the button from the text. It sits inside the caller's padded
        // Column, so it lines up with the text's start edge.
        ActionButton(
            action.actionText,
            action.action,
            modifier = Modifier.padding(top = Dimens.buttonSpacing),
            enabled = action.enabled
        )
    }
}

@Composable
private fun LabelAction(
    text: String,
    modifier: Modifier = Modifier
) {
    // The inverse text colour keeps the label readable on the FillPrimary card.
    LabelAtom(
        text = text,
        style = LabelStyle.Status,
        modifier = modifier.testTag("lblBannerStatus"),
        color = ColorToken.TextInverse
    )
}

@Composable
private fun LabelDescription(
    text: String,
    modifier: Modifier = Modifier
) {
    LabelAtom(
        text = text,
        style = LabelStyle.Description,
        modifier = modifier.testTag("lblBannerDescription"),
        color = ColorToken.TextInverse
    )
}

@Composable
private fun StaticTopBanner(banner: Message.Static) {
    ButtonLayout(
        action = banner.buttonConfig,
        content = {
            LabelDescription(banner.description)
        },
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        vertical = isButtonTextTooLong(banner.buttonConfig?.actionText)
    )
}

@Composable
private fun TimedTopBanner(banner: Message.Timed) {
    // The status label's bottom padding spaces it from the description inside the same content
    // block.
    ButtonLayout(
        action = banner.buttonConfig,
        content = {
            LabelAction(
                text = banner.action,
                modifier = Modifier.padding(bottom = Dimens.spacingSmall)
            )
            LabelDescription(banner.description)
        },
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        vertical = isButtonTextTooLong(banner.buttonConfig?.actionText)
    )
}
