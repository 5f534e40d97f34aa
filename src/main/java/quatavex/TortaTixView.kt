/*
 * Renders a full-width, clickable summary card for one charging session from a TortaTixUiModel. It
 * has a header row and, only while model.isExpanded is true, a body chosen by whether ppmRates is
 * null. Without rates, the body is an energy breakdown (discharged, grid and green energy) with
 * coloured dots. With rates, it shows energy, duration and a price row. The view keeps no
 * expansion state of its own: it reads isExpanded from the model and only reports taps through
 * onClick. Every text, icon and divider colour, and the ripple theme, is derived from model.status
 * through the small colour helpers at the end.
 */
@file:Suppress("DEPRECATION_ERROR")
package quatavex

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.uikit.compose.contentSizeAnimationSpec
import tortatix.ChargingStatus
import tortatix.TortaTixUiModel
import tortatix.PayPerMontRatesUiModel as MelneToRatesUiModel
import app.energy.EnergyAmountUiModel
import app.format.PriceFormatter
import app.icons.DrawableIds
import app.di5.ResourceIds
import app.theme.PrivorioRippleThemeForDarkThings as ActiveRippleTheme
import app.theme.Dimens
import app.theme.PrivorioRippleThemeForLightThings as IdleRippleTheme
import app.theme.StateColor
import uikit.DotAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.duration.DurationFormatter
import app.util5.doNothing
import kotlin.time.Duration.Companion.milliseconds

/**
 * The header title comes from buildExpandedItemTitle. Total energy appears in the header only in
 * the no-rates layout, because the rates layout lists it inside the expanded body. The chevron is
 * icon_down while expanded and icon_up while collapsed.
 */
@Composable
fun TortaTixView(
    model: TortaTixUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The ripple follows the state of the charging session
    val rippleTheme = if (model.status == ChargingStatus.ACTIVE) ActiveRippleTheme else IdleRippleTheme

    // Providing LocalRippleTheme around the Column lets the indication from rememberRipple below
    // take its colours from the theme picked for the current status.
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // animateContentSize comes first in the chain, so the card's size change animates when the
        // expanded body is added or removed. Because clickable sits on the whole Column, a tap
        // anywhere on the header or body fires onClick.
        Column(
            modifier =
                modifier
                    .animateContentSize(animationSpec = contentSizeAnimationSpec())
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(),
                        onClick = { onClick() },
                    ).testTag("tortaTix"),
        ) {
            Row(
                modifier =
                    Modifier.padding(
                        start = Dimens.spacingMedium,
                        top = Dimens.spacingSmall,
                        end = Dimens.spacingSmall,
                        bottom = Dimens.spacing,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width left over. The energy label, divider
                // and chevron keep their natural sizes and stay pinned to the right end.
                LabelAtom(
                    text = buildExpandedItemTitle(model),
                    style = LabelStyle.Headline,
                    modifier = Modifier.weight(1f).testTag("lblStartDate"),
                    color = contentColorOf(model.status),
                )
                // For example, with totalEnergy set and ppmRates null, the header shows the total
                // next to the title. As soon as ppmRates is non-null, the header omits it and
                // ExpandedContentForPpm shows it instead.
                if (model.totalEnergy != null && model.ppmRates == null) {
                    LabelAtom(
                        text = formatEnergyValue(model.totalEnergy),
                        style = LabelStyle.Body,
                        modifier =
                            Modifier
                                .padding(
                                    start = Dimens.spacingMedium,
                                    end = Dimens.spacingMedium,
                                ).testTag("lblTotalPower"),
                        color = contentColorOf(model.status),
                    )
                }
                // VerticalDivider needs a plain Color, so the StateColor's color is passed here.
                // alpha(0.3f) then fades the divider to 30% of the label colour.
                VerticalDivider(
                    modifier =
                        Modifier
                            .height(Dimens.spacingMedium)
                            .width(1.dp)
                            .alpha(0.3f),
                    color = contentColorOf(model.status).color,
                )
                val changeIcon =
                    if (model.isExpanded) {
                        DrawableIds.icon_down
                    } else {
                        DrawableIds.icon_up
                    }
                // The null contentDescription keeps this decorative chevron out of accessibility
                // output. The title label carries the row's meaning.
                Icon(
                    painter = painterResource(changeIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = Dimens.spacingSmall),
                    tint = contentColorOf(model.status).color,
                )
            }
            when {
                // Only the no-rates body gets a start-time line, which is the label_start string
                // followed by startTime. When the card is collapsed, neither branch matches, so
                // only the header row is drawn.
                model.isExpanded && model.ppmRates == null -> {
                    ExpandedContent(
                        model.status,
                        "${stringResource(ResourceIds.label_start)} ${model.startTime}",
                        model.dischargedEnergy,
                        model.gridEnergy,
                        model.greenEnergy,
                    )
                }
                // When rates are present, the start time is not repeated here, because
                // buildExpandedItemTitle has already added it to the header title.
                model.isExpanded && model.ppmRates != null -> {
                    ExpandedContentForPpm(
                        model.status,
                        model.totalEnergy,
                        model.chargingTime,
                        model.ppmRates,
                    )
                }
                else -> doNothing()
            }
        }
    }
}

/**
 * The start time appears in exactly one place: in the header when ppmRates is non-null, and
 * otherwise as the first line of the no-rates expanded body.
 */
@Composable
private fun buildExpandedItemTitle(model: TortaTixUiModel): String {
    return if (model.ppmRates != null) {
        "${stringResource(ResourceIds.tortaTix)} ${model.startTime}"
    } else {
        stringResource(ResourceIds.tortaTix)
    }
}

/**
 * Joins the amount and its localised unit with a single space. For example, an amount of 7.5 whose
 * unitRes resolves to "kWh" gives "7.5 kWh".
 */
@Composable
private fun formatEnergyValue(amount: EnergyAmountUiModel): String {
    return "${amount.amount} ${stringResource(amount.unitRes)}"
}

/**
 * Draws a title line, then up to three dotted rows. Each row is skipped when its amount is null,
 * so if all three are null only the title remains.
 */
@Composable
private fun ExpandedContent(
    status: ChargingStatus,
    title: String,
    dischargedEnergy: EnergyAmountUiModel?,
    gridEnergy: EnergyAmountUiModel?,
    greenEnergy: EnergyAmountUiModel?,
) {
    val content = contentColorOf(status)
    Column(
        modifier = Modifier.padding(bottom = Dimens.spacing),
    ) {
        LabelAtom(
            text = title,
            style = LabelStyle.Title,
            modifier =
                Modifier.padding(
                    start = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingSmall,
                ),
            color = content,
        )
        // The discharged dot is always FillDischarged, whatever the status. Only its text colour
        // follows the status.
        if (dischargedEnergy != null) {
            ExpandableContentItemWithDot(
                dotColor = StateColor.FillDischarged,
                label = stringResource(ResourceIds.discharged),
                labelColor = content,
                value = formatEnergyValue(dischargedEnergy),
                valueColor = content,
                tag = "lblDischargedPower",
            )
        }
        // The grid dot reuses the content colour, so it flips along with the text between ACTIVE
        // and IDLE.
        if (gridEnergy != null) {
            ExpandableContentItemWithDot(
                dotColor = content,
                label = stringResource(ResourceIds.grid),
                labelColor = content,
                value = formatEnergyValue(gridEnergy),
                valueColor = content,
                tag = "lblGridEnergyPower",
            )
        }
        // Green energy is the only row whose value colour differs from its label. When ACTIVE,
        // both the dot and the value use FillReady. When IDLE, the dot is FillDischarging and the
        // value is TextHighlight.
        if (greenEnergy != null) {
            ExpandableContentItemWithDot(
                dotColor = greenEnergyDotColor(status),
                label = stringResource(ResourceIds.green),
                labelColor = content,
                value = formatEnergyValue(greenEnergy),
                valueColor = greenEnergyTextColor(status),
                tag = "lblGreenEnergyPower",
            )
        }
    }
}

/**
 * The energy and time rows are optional. The cost row is always drawn, and it receives the
 * possibly-null energy and time so PriceFormatter can build the price from the rates.
 */
@Composable
private fun ExpandedContentForPpm(
    status: ChargingStatus,
    totalEnergy: EnergyAmountUiModel?,
    chargingTime: Long?,
    ppmRates: MelneToRatesUiModel,
) {
    val content = contentColorOf(status)
    Column(
        modifier = Modifier.padding(bottom = Dimens.spacing),
    ) {
        if (totalEnergy != null) {
            ExpandableContentItem(
                label = stringResource(ResourceIds.melneToEnergy),
                color = content,
                value = formatEnergyValue(totalEnergy),
                tag = "lblMelneToEnergy",
            )
        }
        // chargingTime is treated as milliseconds. For example, 5_400_000 becomes a 90-minute
        // Duration before DurationFormatter renders it.
        if (chargingTime != null) {
            ExpandableContentItem(
                label = stringResource(ResourceIds.melneToTime),
                color = content,
                value = DurationFormatter().format(chargingTime.milliseconds),
                tag = "lblMelneToTime",
            )
        }
        // One formatter, built from the current Context, produces both the cost label and the cost
        // value for the same rates.
        val formatter = PriceFormatter(LocalContext.current)
        ExpandableContentItem(
            label = formatter.formatPriceLabel(ppmRates),
            color = content,
            value = formatter.formatPrice(ppmRates, totalEnergy, chargingTime),
            tag = "lblMelneToCost",
        )
    }
}

/**
 * Lays out a two-column row: the label on the left and the value right-aligned, both aligned to
 * the row's top.
 */
@Composable
private fun ExpandableContentItem(
    label: String,
    color: StateColor,
    value: String,
    tag: String,
) {
    ConstraintLayout(
        modifier =
            Modifier
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingTiny)
                .fillMaxWidth(),
    ) {
        val (labelRef, valueRef) = createRefs()
        LabelAtom(
            text = label,
            style = LabelStyle.Title,
            modifier =
                Modifier.constrainAs(labelRef) {
                    start.linkTo(parent.start, margin = Dimens.spacingTiny)
                    // Linking the label's end to the value's start, together with
                    // fillToConstraints, bounds the label's width. A long label therefore cannot
                    // run under the value.
                    end.linkTo(valueRef.start, margin = Dimens.spacingMedium)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
            color = color,
        )
        LabelAtom(
            text = value,
            style = LabelStyle.Body,
            modifier =
                Modifier
                    .constrainAs(valueRef) {
                        // The value is constrained only at its end and top, so it keeps its
                        // natural width and sets where the label must stop.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }.testTag(tag),
            color = color,
        )
    }
}

/**
 * Same two-column layout as ExpandableContentItem, with a dot in front of the label. The label and
 * value can have separate colours.
 */
@Composable
private fun ExpandableContentItemWithDot(
    dotColor: StateColor,
    label: String,
    labelColor: StateColor,
    value: String,
    valueColor: StateColor,
    tag: String,
) {
    ConstraintLayout(
        modifier =
            Modifier
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingTiny)
                .fillMaxWidth(),
    ) {
        val (dotRef, labelRef, valueRef) = createRefs()
        DotAtom(
            color = dotColor,
            modifier =
                Modifier.constrainAs(dotRef) {
                    // The dot is centred against the value text, not the label, with bias 0.4
                    // placing it slightly above the middle. For example, with a 20dp value and an
                    // 8dp dot, the 12dp of free space splits 4.8dp above and 7.2dp below.
                    linkTo(top = valueRef.top, bottom = valueRef.bottom, bias = 0.4f)
                    start.linkTo(parent.start)
                },
        )
        LabelAtom(
            text = label,
            style = LabelStyle.Title,
            modifier =
                Modifier.constrainAs(labelRef) {
                    // The label starts after the dot rather than at the parent edge, so the dot
                    // and label never overlap.
                    start.linkTo(dotRef.end, margin = Dimens.spacingTiny)
                    end.linkTo(valueRef.start, margin = Dimens.spacingMedium)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
            color = labelColor,
        )
        LabelAtom(
            text = value,
            style = LabelStyle.Body,
            modifier =
                Modifier
                    .constrainAs(valueRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }.testTag(tag),
            color = valueColor,
        )
    }
}

/**
 * These when expressions are exhaustive over ChargingStatus. Adding a status constant causes a
 * compile error here and in the two helpers below until it is mapped. ACTIVE uses TextInverse, to
 * match the ActiveRippleTheme chosen in TortaTixView.
 */
private fun contentColorOf(status: ChargingStatus): StateColor {
    return when (status) {
        ChargingStatus.ACTIVE -> StateColor.TextInverse
        ChargingStatus.IDLE -> StateColor.TextPrimary
    }
}

/**
 * Gives the dot colour of the green-energy row; the value colour comes from greenEnergyTextColor
 * below.
 */
private fun greenEnergyDotColor(status: ChargingStatus): StateColor {
    return when (status) {
        ChargingStatus.ACTIVE -> StateColor.FillReady
        ChargingStatus.IDLE -> StateColor.FillDischarging
    }
}

/**
 * ACTIVE shares FillReady with the dot, while IDLE uses TextHighlight for the text instead of the
 * dot's FillDischarging.
 */
private fun greenEnergyTextColor(status: ChargingStatus): StateColor {
    return when (status) {
        ChargingStatus.ACTIVE -> StateColor.FillReady
        ChargingStatus.IDLE -> StateColor.TextHighlight
    }
}
