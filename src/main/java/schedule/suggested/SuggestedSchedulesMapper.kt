package schedule.suggested

import android.content.Context
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import belroRex.SuggestedSchedule
import org.joda.time.DateTimeConstants
import resources.R
import app.schedule4.ScheduleUtils
import schedule.suggested.RepeatDays.Custom
import schedule.suggested.RepeatDays.EveryDay
import schedule.suggested.RepeatDays.WeekDays
import schedule.suggested.RepeatDays.WeekEnds

object SuggestedSchedulesMapper {

    fun SuggestedSchedule.toSuggestedSchedule(
        allDaySchedulesSupported: Boolean
    ): SuggestedSchedulesUiModel {
        // The id is built first because the title is parsed back out of it, not taken from the raw
        // times.
        val id = buildScheduleId(this, allDaySchedulesSupported)
        val title = formatRangeTitle(id)
        val scheduleDays = toScheduleDays(this)

        // Every suggestion starts out selected.
        return SuggestedSchedulesUiModel(
            id = id,
            title = title,
            scheduleDays = scheduleDays,
            selected = true
        )
    }

    fun SuggestedSchedulesUiModel.toSchedule(): SuggestedSchedule {
        val daySelection = getDayFlags(this)
        // times[0] is the start text as given and times[1] the end from formatTime, possibly one
        // minute later than the original end. Throws if the id holds no "-".
        val times = getTimeParts(this)

        // The arguments are positional: the two times, then the seven day flags in list order.
        return SuggestedSchedule(
            times[0],
            times[1],
            daySelection[0],
            daySelection[1],
            daySelection[2],
            daySelection[3],
            daySelection[4],
            daySelection[5],
            daySelection[6]
        )
    }

    /** Builds a schedule ID from the start time and the formatted end time, joined by "-". */
    private fun buildScheduleId(
        schedule: SuggestedSchedule,
        allDaySchedulesSupported: Boolean
    ): String {
        // Colons are stripped so "08:00" and "0800" compare as equal below.
        val sanitizedStart = schedule.startTime.replace(":", "")
        val sanitizedEnd = schedule.endTime.replace(":", "")
        val endTime = formatTimes(sanitizedStart, sanitizedEnd, allDaySchedulesSupported)
        // Only the end is reformatted. The start keeps its original text, so it must contain no
        // "-" for getTimeParts to split the id in two.
        return "${schedule.startTime}-$endTime"
    }

    /**
     * Format an end time. When all-day schedules aren't supported and the start equals the end,
     * the end time is moved one minute later.
     */
    private fun formatTimes(
        sanitizedStart: String,
        sanitizedEnd: String,
        allDaySchedulesSupported: Boolean
    ): String {
        // This is non-null only when all-day schedules aren't supported and start equals end. For
        // example, 0800/0800 gives an end of 08:01.
        val sameAsStartEnd = sanitizedEnd.takeIf {
            !allDaySchedulesSupported && sanitizedStart == sanitizedEnd
        }
        return sameAsStartEnd
            ?.let { ScheduleUtils.withTimeOf(DateTimeValue(false), it) }
            ?.addMinutes(1)
            ?.let(::formatTime)
            ?: formatTime(ScheduleUtils.withTimeOf(DateTimeValue(false), sanitizedEnd))
    }

    /**
     * Generate a formatted title for a schedule range.
     *
     * This renders the start and end times as `HH:mm - HH:mm`. If the end time is earlier
     * than the start time, denoting that the range extends into the next day, the suffix ` (+1)`
     * is added to the end.
     */
    private fun formatRangeTitle(timeRange: String): String {
        // Only first() and last() are used, so any middle parts are ignored.
        return timeRange.split("-")
            .run {
                val start = first().replace(":", "")
                val startText = formatTime(ScheduleUtils.withTimeOf(DateTimeValue(false), start))
                val end = last().replace(":", "")
                val endText = formatTime(ScheduleUtils.withTimeOf(DateTimeValue(false), end))
                // This is a plain string comparison, which follows time order only for
                // equal-length digits. For example, "2200" > "0600" gives "22:00 - 06:00 (+1)".
                // Equal times get no suffix.
                val daySuffix = " (+1)".takeIf { start > end }.orEmpty()
                "$startText - $endText$daySuffix"
            }
    }

    fun RepeatDays.toDisplayText(
        context: Context
    ): String {
        return when (this) {
            is Custom -> describeDays(this, context)
            EveryDay -> context.getString(R.string.every_day)
            WeekDays -> context.getString(R.string.week_days)
            WeekEnds -> context.getString(R.string.week_ends)
        }
    }

    private fun describeDays(
        repeatDays: Custom,
        context: Context
    ) = buildString {
        // An empty list yields an empty string.
        repeatDays.days.forEach { day ->
            append(dayName(day, context))
            // The check is by value, so any entry equal to the last day also gets no separator.
            if (repeatDays.days.last() != day) {
                append(", ")
            }
        }
    }

    private fun dayName(day: Int, context: Context): String {
        // Joda day-of-week numbering runs from 1 = Monday to 7 = Sunday. Any other value is shown
        // as Sunday.
        return context.getString(when (day) {
            1 -> R.string.day_monday
            2 -> R.string.day_tuesday
            3 -> R.string.day_wednesday
            4 -> R.string.day_thursday
            5 -> R.string.day_friday
            6 -> R.string.day_saturday
            7 -> R.string.day_sunday
            else -> R.string.day_sunday
        })
    }

    private fun toScheduleDays(schedule: SuggestedSchedule) =
        when {
            // The first match wins, so the order of these checks decides the label.
            ScheduleUtils.isAllDaysEnabledEntry(schedule) -> EveryDay
            ScheduleUtils.isWeekdaysOnlyEntry(schedule) -> WeekDays
            ScheduleUtils.isWeekendOnlyEntry(schedule) -> WeekEnds
            else -> Custom(schedule.toDayNumbers())
        }

    /**
     * Each field is padded to two digits, so 7 and 5 give "07:05".
     */
    private fun formatTime(time: DateTimeValue) = buildString {
        append(time.hour.toString().padStart(2, '0'))
        append(':')
        append(time.minute.toString().padStart(2, '0'))
    }

    /** Convert the schedule days to an ordered list of Joda DAY_OF_WEEK constants. */
    private fun SuggestedSchedule.toDayNumbers(): List<Int> {
        return buildList {
            // Sunday goes first or last according to the week start, which sets the display order
            // in describeDays.
            val mondayFirst = DateUtils.isWeekStartMonday()
            // First day of the week
            if (!mondayFirst && sunday) {
                add(DateTimeConstants.SUNDAY)
            }

            if (monday) {
                add(DateTimeConstants.MONDAY)
            }
            if (tuesday) {
                add(DateTimeConstants.TUESDAY)
            }
            if (wednesday) {
                add(DateTimeConstants.WEDNESDAY)
            }
            if (thursday) {
                add(DateTimeConstants.THURSDAY)
            }
            if (friday) {
                add(DateTimeConstants.FRIDAY)
            }
            if (saturday) {
                add(DateTimeConstants.SATURDAY)
            }

            // Last day of the week
            if (mondayFirst && sunday) {
                add(DateTimeConstants.SUNDAY)
            }
        }
    }

    /**
     * Convert a list of day numbers into seven flags where true indicates that the schedule is
     * active, Monday first as SuggestedSchedule takes them: Monday..Sunday take positions 0..6,
     * whatever day the week starts on.
     */
    private fun Custom.toDayFlags(): List<Boolean> {
        return BooleanArray(7)
            .toMutableList()
            .apply {
                if (days.contains(DateTimeConstants.MONDAY)) {
                    this[0] = true
                }

                if (days.contains(DateTimeConstants.TUESDAY)) {
                    this[1] = true
                }
                if (days.contains(DateTimeConstants.WEDNESDAY)) {
                    this[2] = true
                }
                if (days.contains(DateTimeConstants.THURSDAY)) {
                    this[3] = true
                }
                if (days.contains(DateTimeConstants.FRIDAY)) {
                    this[4] = true
                }
                if (days.contains(DateTimeConstants.SATURDAY)) {
                    this[5] = true
                }
                if (days.contains(DateTimeConstants.SUNDAY)) {
                    this[6] = true
                }
            }
            .toList()
    }

    private fun getDayFlags(schedule: SuggestedSchedulesUiModel): List<Boolean> {
        return when (val days = schedule.scheduleDays) {
            is Custom -> {
                days.toDayFlags()
            }

            EveryDay -> {
                // These fixed lists are Monday first too, as Custom's flags are.
                listOf(true, true, true, true, true, true, true)
            }

            WeekDays -> {
                listOf(true, true, true, true, true, false, false)
            }

            WeekEnds -> {
                listOf(false, false, false, false, false, true, true)
            }
        }
    }

    /**
     * This splits the "start-end" id from buildScheduleId back into its two times.
     */
    private fun getTimeParts(schedule: SuggestedSchedulesUiModel) = schedule.id.split("-")
}
