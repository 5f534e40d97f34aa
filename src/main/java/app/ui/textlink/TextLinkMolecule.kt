/*
 * Renders a TextLinkModel as a single clickable label in a row, taking the in-line or stand-alone
 * path by model type. Both paths build an AnnotatedString whose spans come from messageStyle and
 * linkStyle by size and enabled state. In-line links show no press feedback. Stand-alone links are
 * clipped to rounded corners, show a ripple and get vertical padding by size.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.ui.textlink

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 *
 * In Line Text:   <message> <click> <rest-of-message>
 * Stand alone Text: <click>
 * Disabled textlink: the link text uses the `TextLinkDisabled` color and is not clickable
 *
 * Link style by size:
 *   Regular size:     `LabelStyleC`
 *   Condensed size:   `LabelStyleI`
 *   Compact size:     `LabelStyleF`
 *
 * Stand alone vertical padding: one value for regular size,
 * another for compact and condensed size.
 *
 *
 *  Message Text style is applied based on size.
 *  In line text message: `LabelStyleB` for Regular, `LabelStyleH` for Condensed and `LabelStyleE` for Compact Size
 *  Stand alone message not applicable.
 *  Clipping Region has RoundedCornerShape for ripple effect.
 */

@Composable
fun TextLinkMolecule(
    model: TextLinkModel,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the row, not on the label inside it.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (model) {
            is TextLinkModel.TextLinkInLineModel -> {
                TextLinkInLine(model)
            }
            is TextLinkModel.TextLinkStandAloneModel -> {
                TextLinkStandAlone(model)
            }
        }
    }
}

@Composable
private fun TextLink(text: AnnotatedString, model: TextLinkModel, interactionSource: MutableInteractionSource) {
    // The click covers the whole label, plain message included. A null indication draws no press
    // feedback, and enabled false ignores taps. The fixed LabelStyleB is the base, while the
    // per-size styles come from the spans in text.
    LabelAtom2(
        text = text,
        style = LabelStyle.LabelStyleB,
        modifier = Modifier
            .testTag("btnMessage")
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = model.enabled,
                onClick = { model.onClickCallback() },
            ),
    )
}

@Composable
private fun TextLinkInLine(model: TextLinkModel.TextLinkInLineModel) {
    // remember keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // indexOf returns -1 when linkMessage is absent, and the contains check below keeps that range
    // unused. For example, "Read terms here" with "terms" gives start 5 and end 10.
    val startIndex: Int = model.message.indexOf(model.linkMessage)
    val endIndex = startIndex + model.linkMessage.length
    val text = buildAnnotatedString {
        append(model.message)
        // The message style covers the full text first, so the link style added afterwards wins
        // over the link range.
        addStyle(
            style = messageStyle(model.size),
            start = 0,
            end = model.message.length,
        )
        // An empty linkMessage passes this check with indexOf 0, giving an empty range.
        if (model.message.contains(model.linkMessage)) {
            addStyle(
                style = linkStyle(model.size, model.enabled),
                start = startIndex,
                end = endIndex,
            )
        }
    }
    TextLink(text, model, interactionSource)
}

@Composable
private fun TextLinkStandAlone(model: TextLinkModel.TextLinkStandAloneModel) {
    val interactionSource = remember { MutableInteractionSource() }
    val text = buildAnnotatedString {
        append(model.message)
        // The whole message is the link, so it gets only the link style and no message style.
        addStyle(
            style = linkStyle(model.size, model.enabled),
            start = 0,
            end = model.message.length,
        )
    }
    TextLinkWithRipple(text, model, interactionSource)
}

@Composable
private fun TextLinkWithRipple(
    text: AnnotatedString,
    model: TextLinkModel,
    interactionSource: MutableInteractionSource,
) {
    val rippleRadius = RoundedCornerShape(Dimens.rippleCornerRadius)
    // Condensed shares the compact padding, so only Regular has its own value.
    val verticalPadding = when (model.size) {
        TextLinkSize.Regular -> Dimens.textLinkPaddingRegular
        TextLinkSize.Compact -> Dimens.textLinkPaddingCompact
        TextLinkSize.Condensed -> Dimens.textLinkPaddingCompact
    }
    // clip comes before clickable so the ripple is cut to the rounded shape. padding comes after,
    // so the padded area is inside the clickable, clipped region.
    LabelAtom2(
        text = text,
        style = LabelStyle.LabelStyleB,
        modifier = Modifier
            .testTag("btnMessage")
            .clip(rippleRadius)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                enabled = model.enabled,
                onClick = { model.onClickCallback() },
            )
            .padding(vertical = verticalPadding),
    )
}

/**
 * Maps the enabled flag to a link color and is used only by linkStyle.
 */
private fun textColor(isEnabled: Boolean): Color {
    return if (isEnabled) {
        StateColor.TextLinkPrimary.color
    } else {
        StateColor.TextLinkDisabled.color
    }
}

/**
 * Takes the size's label text style as a span style and overrides only its color. For example,
 * Condensed and disabled gives LabelStyleI in the disabled link color.
 */
private fun linkStyle(size: TextLinkSize, isEnabled: Boolean): SpanStyle {
    val labelStyle: LabelStyle = when (size) {
        TextLinkSize.Regular -> LabelStyle.LabelStyleC
        TextLinkSize.Condensed -> LabelStyle.LabelStyleI
        TextLinkSize.Compact -> LabelStyle.LabelStyleF
    }
    return labelStyle.textStyle.toSpanStyle()
        .copy(color = textColor(isEnabled))
}

/**
 * Message spans keep the TextPrimary color even when the link is disabled, and only the text style
 * varies with size.
 */
private fun messageStyle(size: TextLinkSize): SpanStyle {
    val labelStyle: LabelStyle = when (size) {
        TextLinkSize.Regular -> LabelStyle.LabelStyleB
        TextLinkSize.Condensed -> LabelStyle.LabelStyleH
        TextLinkSize.Compact -> LabelStyle.LabelStyleE
    }
    return labelStyle
        .textStyle.toSpanStyle()
        .copy(
            color = StateColor.TextPrimary.color,
        )
}
