/*
 * Draws one row of a schedule list with Jetpack Compose. The row is clickable, and its left column
 * stacks a time-range title, an optional charge-type line, a recurrence line and a line for
 * current and target. When the model asks for rear content, the right side shows either a status
 * label with a switch or a not-available marker. The public ScheduleListCell reads one
 * ScheduleListCellUiModel and hands it to private composables, which each read its nested
 * scheduleUIModel. The private extension helpers turn enum and sealed values into icons, colour
 * tokens and localized strings through a Context.
 */
@file:Suppress("DEPRECATION_ERROR")
package scheduleList

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import designsystem.R as DesignSystemR
import uikit.DotAtom
import app.icon.IconAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import localization.R as LocalizationR
import app.ui.extensions.conditionalModifier as conditional
import app.schedule.ScheduleUIModel
import app.theme.StateColor as ColorToken
import app.theme.Dimens
import app.schedule4.formatTimeLabel
import app.uikit.toggle.ToggleAtom
import app.util5.doNothing

/**
 * The row's click calls onScheduleClick, and the switch reports its new checked value through
 * onToggleCheckedChange. The same interactionSource goes to both the row's clickable and the
 * switch, so they share one stream of press interactions. The caller's modifier comes first in the
 * chain, ahead of the background, height and click handling added here.
 */
@Composable
fun ScheduleListCell(
    model: ScheduleListCellUiModel,
    interactionSource: MutableInteractionSource,
    onScheduleClick: Function0<Unit>,
    modifier: Modifier = Modifier,
    onToggleCheckedChange: Function1<Boolean, Unit>
) {
    // With IntrinsicSize.Min, the row's height comes from its children's minimum intrinsic
    // heights. This gives the Toggle column's fillMaxHeight a finite height, so it can centre the
    // switch against the text column.
    Row(
        modifier = modifier
            .background(ColorToken.BackgroundSurface.color)
            .height(IntrinsicSize.Min)
            .testTag("cellSchedule")
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                onClick = onScheduleClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val withMargins = model.withMargins
        // The times and days take the width the toggle leaves, so they wrap rather than run under it.
        Column(
            modifier = Modifier.weight(1f).conditional(withMargins, { padding(Dimens.cellPadding) })
        ) {
            // The four lines are stacked top to bottom in this order. ScheduleType, and
            // TargetAndCurrent when it has neither part, emit nothing, so the column shrinks to
            // fit.
            ScheduleTime(model)
            ScheduleType(model)
            Periodic(model)
            TargetAndCurrent(model)
        }
        // The switch area takes only its own width, because the weighted column beside it gets
        // what is left. Toggle emits nothing when withRearContent is false.
        Toggle(model, onToggleCheckedChange, interactionSource)
    }
}

/**
 * Lays out the title returned by getTitleText, followed by a "+1" badge only when showPlusOne is
 * set.
 */
@Composable
private fun ScheduleTime(model: ScheduleListCellUiModel) {
    val schedule = model.scheduleUIModel

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelAtom(
            getTitleText(schedule, model.scheduleDateSize),
            style = LabelStyle.Body,
            // Measured after the "+1" badge, so a long time range wraps beside it.
            modifier = Modifier.weight(1f, fill = false)
        )
        // Modifier order matters here. The first padding lies outside the background and leaves an
        // uncoloured gap from the title, while the last padding lies inside the rounded accent
        // shape around the text.
        if (schedule.showPlusOne) {
            LabelAtom(
                "+1",
                style = LabelStyle.Caption,
                modifier = Modifier
                    .padding(start = Dimens.smallSpacing)
                    .background(ColorToken.BackgroundAccent.color, RoundedCornerShape(Dimens.cornerRadius))
                    .padding(Dimens.itemSpacing),
                color = ColorToken.TextOnAccent
            )
        }
    }
}

/**
 * Shown only when showType is true. The dot colour comes from getStateIcon and the label from
 * getStateLabel, both chosen by the schedule's charge type.
 */
@Composable
private fun ScheduleType(model: ScheduleListCellUiModel) {
    val schedule = model.scheduleUIModel

    if (model.showType) {
        Row(
            modifier = Modifier.padding(top = Dimens.itemSpacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DotAtom(
                schedule.type.getStateIcon(),
                Modifier.padding(start = Dimens.dotSpacing)
            )
            val context = LocalContext.current
            LabelAtom(
                schedule.type.getStateLabel(context),
                style = LabelStyle.Detail,
                modifier = Modifier.padding(start = Dimens.itemSpacing),
                color = ColorToken.TextSecondary
            )
        }
    }
}

/**
 * Shows a recurrence icon and the text for the schedule's days. RECURRENT and RECURRENT_DEFAULT
 * share one icon, and only ONE_TIME gets the other one.
 */
@Composable
private fun Periodic(model: ScheduleListCellUiModel) {
    val schedule = model.scheduleUIModel

    Row(
        modifier = Modifier.padding(top = Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconAtom(
            when (model.scheduleUIModel.periodic) {
                ScheduleUIModel.Recurrence.ONE_TIME -> { DesignSystemR.drawable.ic_one_time }
                ScheduleUIModel.Recurrence.RECURRENT, ScheduleUIModel.Recurrence.RECURRENT_DEFAULT -> { DesignSystemR.drawable.ic_recurrent }
            },
            ColorToken.FillPrimaryMuted
        )
        LabelAtom(
            schedule.days.getRecurrenceText(LocalContext.current),
            style = LabelStyle.Detail,
            modifier = Modifier.padding(start = Dimens.itemSpacing),
            color = ColorToken.TextSecondary
        )
    }
}

/**
 * Builds up to three pieces in one row: the max current, a separator, and the target. For example,
 * a LevelTwo mode with current 16 and an Active target of 80 yields the current icon with "16"
 * plus its unit, then the separator, then the target icon with "80" plus its unit.
 */
@Composable
private fun TargetAndCurrent(model: ScheduleListCellUiModel) {
    val schedule = model.scheduleUIModel

    Row {
        // The is-checks smart-cast mode, which is what makes .current readable inside this branch.
        // Any other mode adds nothing at this point.
        when (schedule.mode) {
            is ScheduleUIModel.Level.LevelFour, is ScheduleUIModel.Level.LevelTwo -> {
                Row(
                    modifier = Modifier.padding(top = Dimens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconAtom(
                        DesignSystemR.drawable.ic_max_current,
                        ColorToken.FillPrimaryMuted
                    )
                    LabelAtom(
                        getMaxCurrentText(schedule.mode.current),
                        style = LabelStyle.Detail,
                        modifier = Modifier.padding(start = Dimens.itemSpacing),
                        color = ColorToken.TextSecondary
                    )
                }
            }

            else -> doNothing()
        }
        // This repeats the mode test from the when above together with the target test. That way
        // the separator appears only when both the current row and the target row are drawn.
        if (schedule.target is ScheduleUIModel.Status.Active
            && (schedule.mode is ScheduleUIModel.Level.LevelTwo || schedule.mode is ScheduleUIModel.Level.LevelFour)
        ) {
            LabelAtom(
                " \u2E31 ",
                style = LabelStyle.Detail,
                modifier = Modifier
                    .padding(start = Dimens.itemSpacing)
                    .align(Alignment.CenterVertically),
                color = ColorToken.TextSecondary
            )
        }
        // The target row has the same top padding as the current row, so their icons line up. The
        // separator has no top padding and is centred vertically in the row instead.
        if (schedule.target is ScheduleUIModel.Status.Active) {
            Row(
                modifier = Modifier.padding(start = Dimens.itemSpacing, top = Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconAtom(
                    DesignSystemR.drawable.ic_target,
                    ColorToken.FillPrimaryMuted
                )
                LabelAtom(
                    getTargetText(schedule.target),
                    style = LabelStyle.Detail,
                    modifier = Modifier.padding(start = Dimens.itemSpacing),
                    color = ColorToken.TextSecondary
                )
            }
        }
    }
}

/**
 * With withRearContent false, this emits nothing. ENABLED and DISABLED both show the upcoming
 * label and a switch, which is checked only for ENABLED. NOT_AVAILABLE shows the label and an icon
 * with no switch, so that state offers no way to change it from this cell.
 */
@Composable
private fun Toggle(
    model: ScheduleListCellUiModel,
    onCheckedChanged: Function1<Boolean, Unit>,
    interactionSource: MutableInteractionSource
) {
    if (model.withRearContent) {
        val schedule = model.scheduleUIModel
        val context = LocalContext.current
        when (schedule.enabled) {
            ScheduleUIModel.Availability.ENABLED, ScheduleUIModel.Availability.DISABLED -> {
                // fillMaxHeight with Center places the label and switch in the vertical middle of
                // the height set by IntrinsicSize.Min on the outer row.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        LabelAtom(
                            schedule.upcomingType.getTimeText(context),
                            style = LabelStyle.Detail,
                            modifier = Modifier.padding(start = Dimens.cellPadding, end = Dimens.smallSpacing)
                        )
                        ToggleAtom(
                            schedule.enabled == ScheduleUIModel.Availability.ENABLED,
                            { onCheckedChanged(it) },
                            Modifier.padding(end = Dimens.cellPadding),
                            interactionSource = interactionSource
                        )
                    }
                }
            }
            // This branch uses caption style and pads every side by cellPadding, unlike the switch
            // branch, which pads only the label's start and the switch's end.
            ScheduleUIModel.Availability.NOT_AVAILABLE -> {
                Row(
                    modifier = Modifier.padding(Dimens.cellPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LabelAtom(
                        schedule.upcomingType.getTimeText(context),
                        style = LabelStyle.Caption,
                        color = ColorToken.TextSecondary
                    )
                    IconAtom(
                        DesignSystemR.drawable.ic_not_available,
                        ColorToken.FillDisabled
                    )
                }
            }
        }
    }
}

/**
 * Gives the colour token for the type dot. CHARGING and OFF_PEAK share one highlight, and
 * DISCHARGING gets its own.
 */
private fun ScheduleUIModel.ChargeType.getStateIcon(): ColorToken = when (this) {
    ScheduleUIModel.ChargeType.CHARGING, ScheduleUIModel.ChargeType.OFF_PEAK -> {
        ColorToken.FillChargingHighlight
    }
    ScheduleUIModel.ChargeType.DISCHARGING -> {
        ColorToken.FillDischargingHighlight
    }
}

private fun ScheduleUIModel.ChargeType.getStateLabel(context: Context): String =
    when (this) {
        ScheduleUIModel.ChargeType.CHARGING -> {
            context.getString(LocalizationR.string.charging)
        }

        ScheduleUIModel.ChargeType.OFF_PEAK -> {
            context.getString(LocalizationR.string.off_peak)
        }

        ScheduleUIModel.ChargeType.DISCHARGING -> {
            context.getString(LocalizationR.string.discharging)
        }
    }

/**
 * The three fixed day sets each map to a single localized word, and Custom spells out its days
 * through joinDayNames.
 */
fun ScheduleUIModel.Days.getRecurrenceText(context: Context): String =
    when (this) {
        ScheduleUIModel.Days.Everyday -> {
            context.getString(LocalizationR.string.everyday)
        }
        ScheduleUIModel.Days.WeekDays -> {
            context.getString(LocalizationR.string.weekdays)
        }
        ScheduleUIModel.Days.WeekendDays -> {
            context.getString(LocalizationR.string.weekend)
        }
        is ScheduleUIModel.Days.Custom -> {
            joinDayNames(context)
        }
    }

/**
 * NONE yields an empty string, so the label is still laid out but shows no text.
 */
fun ScheduleUIModel.UpcomingType.getTimeText(context: Context): String = when (this) {
    ScheduleUIModel.UpcomingType.NONE -> {
        ""
    }
    ScheduleUIModel.UpcomingType.UPCOMING -> {
        context.getString(LocalizationR.string.upcoming)
    }
    ScheduleUIModel.UpcomingType.NOW -> {
        context.getString(LocalizationR.string.now)
    }
}

/**
 * Appends each day's localized name and adds ", " after every name whose value differs from the
 * last element. For example, days 1, 3, 5 give "Monday, Wednesday, Friday" in the current locale.
 * An empty list gives an empty string, because the loop body, and with it days.last(), never runs.
 */
private fun ScheduleUIModel.Days.Custom.joinDayNames(context: Context): String {
    val dayNames = StringBuilder()

    days.forEach {
        val dayName = it.getDayName(context)
        dayNames.append(dayName)

        if (days.last() != it) {
            dayNames.append(", ")
        }
    }

    return dayNames.toString()
}

/**
 * Joins the number and the unit string with no space between them, so 16 becomes "16" followed by
 * the unit text. It is composable only because stringResource needs a composition.
 */
@Composable
private fun getMaxCurrentText(current: Int): String {
    return current.toString() + stringResource(LocalizationR.string.current_unit)
}

/**
 * Like getMaxCurrentText, this puts the unit text directly after the active target value.
 */
@Composable
private fun getTargetText(activeState: ScheduleUIModel.Status.Active): String {
    return "${activeState.value}${stringResource(LocalizationR.string.target_unit)}"
}

// Day numbers run from 1 (Monday) to 7 (Sunday); anything else falls back to Sunday.
private fun Int.getDayName(context: Context): String =
    when (this) {
        // Picks a string resource id first, and the trailing let resolves that id through the
        // context once.
        1 -> {
            LocalizationR.string.monday
        }
        2 -> {
            LocalizationR.string.tuesday
        }
        3 -> {
            LocalizationR.string.wednesday
        }
        4 -> {
            LocalizationR.string.thursday
        }
        5 -> {
            LocalizationR.string.friday
        }
        6 -> {
            LocalizationR.string.saturday
        }
        7 -> {
            LocalizationR.string.sunday
        }
        else -> {
            LocalizationR.string.sunday
        }
    }.let { context.getString(it) }

/**
 * Builds "start - end" as styled spans. Each time label is split on spaces: the first piece gets
 * the date-size style, and the second piece gets the caption style, preceded by an unstyled space.
 * For example, "10:30 PM" gives "10:30" in Body or Title and "PM" in caption, while "22:30" has no
 * second piece and so no suffix.
 */
@Composable
private fun getTitleText(
    scheduleUiModel: ScheduleUIModel,
    size: ScheduleDateSize
): AnnotatedString {
    val stringBuilder = AnnotatedString.Builder()
    val context = LocalContext.current
    // The part after the first space is drawn in the caption style
    val fromTime = scheduleUiModel.startTime.formatTimeLabel(context).split(" ")
    // Although named for the start time, this style is also used for the end time's first piece,
    // so both times follow the same ScheduleDateSize.
    val fromTimeTextStyle = size.getTextStyle()
    // Every span uses this one colour, and only font size, weight and family differ between them.
    val textColor = ColorToken.TextPrimary

    stringBuilder.withStyle(
        SpanStyle(
            color = textColor.color,
            fontSize = fromTimeTextStyle.textStyle.fontSize,
            fontWeight = fromTimeTextStyle.textStyle.fontWeight,
            fontFamily = fromTimeTextStyle.textStyle.fontFamily
        )
    ) {
        append(fromTime[0])
    }

    // Only the pieces at index 0 and 1 are appended, so any text after a second space is not
    // shown.
    if(fromTime.size > 1){
        stringBuilder.append(" ")
        stringBuilder.withStyle(
            SpanStyle(
                color = textColor.color,
                fontSize = LabelStyle.Caption.textStyle.fontSize,
                fontWeight = LabelStyle.Caption.textStyle.fontWeight,
                fontFamily = LabelStyle.Caption.textStyle.fontFamily
            )
        ) {
            append(fromTime[1])
        }
    }

    stringBuilder.withStyle(
        SpanStyle(
            color = textColor.color,
            fontSize = LabelStyle.Caption.textStyle.fontSize,
            fontWeight = LabelStyle.Caption.textStyle.fontWeight,
            fontFamily = LabelStyle.Caption.textStyle.fontFamily
        )
    ) {
        // The dash between the times always uses caption sizing, whatever the date size is.
        append(" - ")
    }

    val toTime = scheduleUiModel.endTime.formatTimeLabel(context).split(" ")

    stringBuilder.withStyle(
        SpanStyle(
            color = textColor.color,
            fontSize = fromTimeTextStyle.textStyle.fontSize,
            fontWeight = fromTimeTextStyle.textStyle.fontWeight,
            fontFamily = fromTimeTextStyle.textStyle.fontFamily
        )
    ) {
        append(toTime[0])
    }

    if(toTime.size > 1) {
        stringBuilder.append(" ")
        stringBuilder.withStyle(
            SpanStyle(
                color = textColor.color,
                fontSize = LabelStyle.Caption.textStyle.fontSize,
                fontWeight = LabelStyle.Caption.textStyle.fontWeight,
                fontFamily = LabelStyle.Caption.textStyle.fontFamily
            )
        ) {
            append(toTime[1])
        }
    }

    return stringBuilder.toAnnotatedString()
}

/**
 * NORMAL maps to Body and BIG to Title. The result supplies only the size, weight and family of
 * the time digits.
 */
@Composable
private fun ScheduleDateSize.getTextStyle(): LabelStyle = when (this) {
    ScheduleDateSize.NORMAL -> {
        LabelStyle.Body
    }
    ScheduleDateSize.BIG -> {
        LabelStyle.Title
    }
}
