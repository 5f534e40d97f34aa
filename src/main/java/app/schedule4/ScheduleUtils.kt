/*
 * Interprets PrivorioSchedule and SuggestedSchedule day flags and HHmm time strings. getDayFlags
 * numbers Monday 1 to Sunday 7 and lists Sunday first; the activity checks and getEffectiveDate
 * read days through it. getNextActiveDay and getNextActiveDayIndex try isOvernightActive first,
 * then isActiveOnDay, and only then fall back to getEffectiveDate. getActiveRanges and
 * getActiveRangesForEntries flatten schedules into per-day ScheduleRange lists, splitting windows
 * that cross midnight at 2359.
 */
package app.schedule4

import android.content.Context
import androidx.annotation.StringRes
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.di5.ResourceIds
import belroRex.SuggestedSchedule
import privorio.ChargingCurrent
import privorio.ScheduleType
import privorio.PrivorioSchedule
import java.text.SimpleDateFormat
import java.util.Locale

internal fun PrivorioSchedule.isAllDaysDisabled(): Boolean {
    return !localMondays && !localTuesdays && !localWednesdays &&
            !localThursdays && !localFridays && !localSaturdays && !localSundays
}

private fun PrivorioSchedule.isStartTimeAfter(currentTime: String): Boolean {
    return getStartTimeString() > currentTime
}

/**
 * Compares the HHmm strings lexicographically, e.g. "2200" >= "0600" is true; equal start and end
 * also count as overnight.
 */
internal fun PrivorioSchedule.isOvernight(): Boolean {
    return localStartTime >= localEndTime
}

internal fun PrivorioSchedule.isAllDaysEnabled(): Boolean {
    return localMondays && localTuesdays && localWednesdays &&
            localThursdays && localFridays && localSaturdays && localSundays
}

/**
 * Requires Monday to Friday set and both weekend flags clear, so an entry with all seven days set
 * returns false here.
 */
internal fun SuggestedSchedule.isWeekdaysOnlyEntry(): Boolean {
    return monday && tuesday && wednesday && thursday && friday && !saturday && !sunday
}

internal fun SuggestedSchedule.isWeekendOnlyEntry(): Boolean {
    return !monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday
}

internal fun String.formatTimeLabel(context: Context): String {
    return DateUtils.formatTime(DateUtils.parseScheduleTime(this), context = context)
        .replace(".\u00A0", "")
        .replace(".", "")
        .uppercase()
}

internal fun SuggestedSchedule.isAllDaysEnabledEntry(): Boolean {
    return monday && tuesday && wednesday && thursday && friday && saturday && sunday
}

/**
 * True when this value lies before rightNow's instant; getNextActiveDay uses it to move a date
 * that has already passed one week ahead.
 */
private fun DateTimeValue.isSameDay(rightNow: DateTimeValue): Boolean {
    return isBefore(DateTimeValue(milliseconds = rightNow.millis))
}

/**
 * A day matches only if it is enabled and its flag number (1 Monday to 7 Sunday) equals
 * rightNow.dayOfWeek. It also needs getStartTimeString() later than the current zero-padded HH:mm,
 * or an overnight window.
 */
fun PrivorioSchedule.isActiveOnDay(rightNow: DateTimeValue): Boolean {
    val currentDay = rightNow.dayOfWeek
    val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(rightNow.millis)

    return getDayFlags().any { (dayIndex, isEnabled) ->
        isEnabled && dayIndex == currentDay && (isStartTimeAfter(currentTime) || isOvernight())
    }
}

fun PrivorioSchedule.isWeekendOnly(): Boolean {
    return !localMondays && !localTuesdays && !localWednesdays &&
            !localThursdays && !localFridays && localSaturdays && localSundays
}

fun PrivorioSchedule.isWeekdaysOnly(): Boolean {
    return localMondays && localTuesdays && localWednesdays &&
            localThursdays && localFridays && !localSaturdays && !localSundays
}

/**
 * Unlike isActiveOnDay, each flag number goes through toIsoDayOfWeek before it is compared with
 * rightNow.weekIndex. Only overnight schedules qualify, and getStartTimeString() must be at or
 * after the current HH:mm.
 */
fun PrivorioSchedule.isOvernightActive(rightNow: DateTimeValue): Boolean {
    val currentDay = rightNow.weekIndex
    val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(rightNow.millis)

    return getDayFlags().any { (dayIndex, isEnabled) ->
        isEnabled && isOvernight() && dayIndex.toIsoDayOfWeek() == currentDay && getStartTimeString() >= currentTime
    }
}

/**
 * Colons are removed so "22:00" becomes "2200", the HHmm form the other helpers slice and compare;
 * id, type, mode, name, ulid and timestamp are fixed for every entry.
 */
fun SuggestedSchedule.toDaySchedule(): PrivorioSchedule {
    return PrivorioSchedule(
        id = 0,
        localStartTime = startTime.replace(":", "").trim(),
        localEndTime = endTime.replace(":", "").trim(),
        localMondays = monday,
        localTuesdays = tuesday,
        localWednesdays = wednesday,
        localThursdays = thursday,
        localFridays = friday,
        localSaturdays = saturday,
        localSundays = sunday,
        type = ScheduleType.OFF_PEAK,
        name = null,
        ulid = null,
        timestampInSeconds = null,
        mode = ChargingCurrent.One()
    )
}

/**
 * Removes colons and parses the remaining digits, e.g. "22:30" gives 2230; other non-digit text
 * throws NumberFormatException.
 */
private fun String.parseTimeMinutes(): Int {
    return replace(":", "").trim().toInt()
}

/**
 * A window whose start is before its end stays on one day, e.g. 0800–1700 on day 3 gives (3, 800,
 * 1700). Otherwise, including equal times, it splits at midnight, e.g. 2200–0600 on day 5 gives
 * (5, 2200, 2359) and (6, 0, 600).
 */
private fun splitOvernightRange(startTime: Int, endTime: Int, daySelected: Int, nextDay: Int): List<ScheduleRange> {
    val result = mutableListOf<ScheduleRange>()
    if (startTime <= endTime && startTime != endTime) {
        result.add(ScheduleRange(daySelected, startTime, endTime))
    } else {
        result.add(ScheduleRange(daySelected, startTime, 2359))
        result.add(ScheduleRange(nextDay, 0, endTime))
    }
    return result
}

private fun splitFullRange(startTime: Int, endTime: Int, daySelected: Int, nextDay: Int): List<ScheduleRange> {
    val result = mutableListOf<ScheduleRange>()
    if (startTime <= endTime || startTime == endTime) {
        if (startTime != endTime) {
            // Start before end: single range on the same day
            result.add(ScheduleRange(daySelected, startTime, endTime))
        } else {
            // Equal start and end fill the whole selected day, e.g. 0000–0000 on day 7 gives (7,
            // 0, 2359), and add a second range on nextDay from 0 to endTime.
            result.add(ScheduleRange(daySelected, 0, 2359))
            result.add(ScheduleRange(nextDay, 0, endTime))
        }
    } else {
        result.add(ScheduleRange(daySelected, startTime, 2359))
        result.add(ScheduleRange(nextDay, 0, endTime))
    }
    return result
}

/**
 * This returns the smallest element that is greater than selectedDay. Otherwise it
 * wraps to the smallest element. An empty list throws NoSuchElementException.
 */
fun List<Int>.findNextDay(selectedDay: Int): Int {
    // E.g. [7, 1, 3] sorts to [1, 3, 7]; selectedDay 3 returns 7, and selectedDay 7 finds nothing
    // larger and wraps to 1.
    val list = toList().sorted()
    return list.find { it > selectedDay } ?: list.first()
}

fun Int.toIsoDayOfWeek(): Int {
    val dayOfWeek = DateTimeValue().withDayOfWeek(this).plusDays(1).weekIndex
    return if (dayOfWeek == 0) 7 else dayOfWeek
}

internal fun PrivorioSchedule.getStartTimeString(): String {
    val hour = localEndTime.substring(0, 2)
    val minute = localEndTime.substring(2, 4)
    return "$hour:$minute"
}

/**
 * Positions 1 to 6 hold Monday to Saturday with matching numbers, and position 0 holds Sunday
 * numbered 7; isActiveAt depends on this order because it indexes the list by weekIndex.
 */
fun PrivorioSchedule.getDayFlags(): List<Pair<Int, Boolean>> {
    return listOf(
        7 to localSundays,
        1 to localMondays,
        2 to localTuesdays,
        3 to localWednesdays,
        4 to localThursdays,
        5 to localFridays,
        6 to localSaturdays
    )
}

/**
 * Returns a day of the year. isOvernightActive is tried first and gives tomorrow, then
 * isActiveOnDay gives today, and only after both is the date from getEffectiveDate used.
 */
fun PrivorioSchedule.getNextActiveDay(rightNow: DateTimeValue = DateTimeValue(false)): Int {
    val nextDate = getEffectiveDate(rightNow)
    return when {
        isOvernightActive(rightNow) -> {
            DateTimeValue(milliseconds = rightNow.millis, timezone = rightNow.timeZoneId).addDays(1).dayOfYear
        }
        isActiveOnDay(rightNow) -> {
            return DateTimeValue(milliseconds = rightNow.millis, timezone = rightNow.timeZoneId).dayOfYear
        }
        nextDate.isSameDay(rightNow) -> nextDate.plusDays(7).dayOfYear // Already passed, take the same day next week
        else -> nextDate.dayOfYear
    }
}

/**
 * Takes today's date with the schedule's start hour and minute, then moves it to the enabled day
 * number that findNextDay picks after rightNow.weekIndex.
 */
private fun PrivorioSchedule.getEffectiveDate(rightNow: DateTimeValue): DateTimeValue {
    val currentDayIndex = rightNow.weekIndex
    val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(rightNow.millis)

    val days = getDayFlags()
    val daysWithSchedule = mutableListOf<Int>()

    val futureTimerDate = DateTimeValue(milliseconds = rightNow.millis, timezone = rightNow.timeZoneId).withHourAndMinute(
            localStartTime.substring(0, 2).toInt(), localStartTime.substring(2, 4).toInt() )

    // Enabled days other than today are always candidates. Today remains one only if
    // getStartTimeString() is not yet past the current HH:mm or the schedule is overnight.
    days.forEach { (dayName, isEnabled) ->
        if (isEnabled) {
            if ((getStartTimeString() >= currentTime || isOvernight()) || dayName != currentDayIndex) { // only future schedule is allowed
                daysWithSchedule.add(dayName)
            }
        }
    }
    // With no candidate days the current weekIndex is used, which also keeps findNextDay from
    // running on an empty list and throwing.
    return futureTimerDate.withDayOfWeek(if (daysWithSchedule.isNotEmpty()) daysWithSchedule.findNextDay(currentDayIndex) else currentDayIndex)
}

/**
 * Uses the same branch order as getNextActiveDay but returns a weekIndex; it leaves out the
 * one-week shift for a passed date, since that would not change the weekday.
 */
fun PrivorioSchedule.getNextActiveDayIndex(rightNow: DateTimeValue = DateTimeValue(false)): Int {
    return when {
        isOvernightActive(rightNow) -> {
            DateTimeValue(milliseconds = rightNow.millis, timezone = rightNow.timeZoneId).addDays(1).weekIndex
        }

        isActiveOnDay(rightNow) -> {
            return DateTimeValue(milliseconds = rightNow.millis, timezone = rightNow.timeZoneId).weekIndex
        }

        else -> getEffectiveDate(rightNow).weekIndex
    }
}

/**
 * Maps 1 Monday to 7 Sunday; any other value, such as 0, also gives the Sunday resource.
 */
@StringRes
fun getDayNameRes(day: Int): Int {
    return when (day) {
        1 -> ResourceIds.dayMonday
        2 -> ResourceIds.dayTuesday
        3 -> ResourceIds.dayWednesday
        4 -> ResourceIds.dayThursday
        5 -> ResourceIds.dayFriday
        6 -> ResourceIds.daySaturday
        7 -> ResourceIds.daySunday
        else -> ResourceIds.daySunday
    }
}

fun Context.getMonthFullName(month: Int): String {
    return when (month) {
        1 -> resources.getString(ResourceIds.monthJanuary)
        2 -> resources.getString(ResourceIds.monthFebruary)
        3 -> resources.getString(ResourceIds.monthMarch)
        4 -> resources.getString(ResourceIds.monthApril)
        5 -> resources.getString(ResourceIds.monthMay)
        6 -> resources.getString(ResourceIds.monthJune)
        7 -> resources.getString(ResourceIds.monthJuly)
        8 -> resources.getString(ResourceIds.monthAugust)
        9 -> resources.getString(ResourceIds.monthSeptember)
        10 -> resources.getString(ResourceIds.monthOctober)
        11 -> resources.getString(ResourceIds.monthNovember)
        12 -> resources.getString(ResourceIds.monthDecember)
        else -> ""
    }
}

fun Context.getMonthShortName(month: Int): String {
    return when (month) {
        1 -> resources.getString(ResourceIds.monthJanuaryShort)
        2 -> resources.getString(ResourceIds.monthFebruaryShort)
        3 -> resources.getString(ResourceIds.monthMarchShort)
        4 -> resources.getString(ResourceIds.monthAprilShort)
        5 -> resources.getString(ResourceIds.monthMayShort)
        6 -> resources.getString(ResourceIds.monthJuneShort)
        7 -> resources.getString(ResourceIds.monthJulyShort)
        8 -> resources.getString(ResourceIds.monthAugustShort)
        9 -> resources.getString(ResourceIds.monthSeptemberShort)
        10 -> resources.getString(ResourceIds.monthOctoberShort)
        11 -> resources.getString(ResourceIds.monthNovemberShort)
        12 -> resources.getString(ResourceIds.monthDecemberShort)
        else -> ""
    }
}

/**
 * Each enabled day adds its ranges in Monday-to-Sunday order, and Sunday's after-midnight part
 * goes to day 1; the start and end times must be digit strings such as "2200", or toInt throws.
 */
fun PrivorioSchedule.getActiveRanges(): List<ScheduleRange> {
    val ranges = mutableListOf<ScheduleRange>()

    if (localMondays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 1, 2)
    if (localTuesdays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 2, 3)
    if (localWednesdays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 3, 4)
    if (localThursdays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 4, 5)
    if (localFridays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 5, 6)
    if (localSaturdays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 6, 7)
    if (localSundays) ranges += splitOvernightRange(localStartTime.toInt(), localEndTime.toInt(), 7, 1)

    return ranges
}

/**
 * Ranges from all entries are appended in entry order without merging, so overlapping or repeated
 * entries give overlapping or repeated ranges.
 */
fun List<SuggestedSchedule>.getActiveRangesForEntries(): List<ScheduleRange> {
    val ranges = mutableListOf<ScheduleRange>()
    forEach { entry ->
        if (entry.monday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 1, 2)
        if (entry.tuesday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 2, 3)
        if (entry.wednesday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 3, 4)
        if (entry.thursday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 4, 5)
        if (entry.friday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 5, 6)
        if (entry.saturday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 6, 7)
        if (entry.sunday) ranges += splitFullRange(entry.startTime.parseTimeMinutes(), entry.endTime.parseTimeMinutes(), 7, 1)
    }
    return ranges
}

// Same date with the time taken from an "HHmm" string
fun DateTimeValue.withTimeOf(localTime: String): DateTimeValue {
    // localTime must hold at least four characters, hours then minutes, e.g. "2230"; a shorter
    // string throws StringIndexOutOfBoundsException.
    return DateTimeValue(millis, false)
        .withHour(localTime.substring(0, 2).toInt())
        .withMinute(localTime.substring(2, 4).toInt())
}

/**
 * Checks two windows that could contain this instant: the one starting today and, for overnight
 * times, the one that began yesterday. The result is true if either matches.
 */
fun DateTimeValue.isActiveInRange(
    isCurrentDayScheduleEnabled: Boolean,
    isPreviousDayScheduleEnabled: Boolean,
    startTime: String,
    endTime: String
): Boolean {
    val startDate = withTimeOf(startTime)
    val endDate = withTimeOf(endTime)

    // String comparison of the HHmm values, so equal start and end count as overnight and give a
    // window one full day long.
    val isOvernightSchedule = startTime >= endTime
    val isWithinCurrentDay = if (isCurrentDayScheduleEnabled && isOvernightSchedule) {
        // For overnight schedules, check if time is within the range that spans to next day
        // e.g., for 22:00-01:00, shift the end by one day to properly represent the overnight range
        val endNextOfDate = endDate.plusDays(1)
        DateUtils.isDateInRange(date = this, startDate = startDate, endDate = endNextOfDate)
    } else if (isCurrentDayScheduleEnabled) {
        DateUtils.isDateInRange(date = this, startDate = startDate, endDate = endDate)
    } else {
        false
    }
    // Only a window that crosses midnight can reach into today from yesterday, e.g. at 00:30 with
    // 2200–0100, yesterday 22:00 to today 01:00 contains the instant.
    val isWithinPreviousDay = if (isPreviousDayScheduleEnabled && isOvernightSchedule) {
        // Check if time is within yesterday's schedule that starts yesterday and ends today,
        // e.g., for 22:00-01:00, yesterday's start of the day is shifted by one day
        val startNextOfDate = startDate.addDays(-1)
        DateUtils.isDateInRange(date = this, startDate = startNextOfDate, endDate = endDate)
    } else {
        false
    }

    return isWithinCurrentDay || isWithinPreviousDay
}


/**
 * Passes the flags of today and yesterday, so an overnight window begun on an enabled yesterday is
 * still active today even when today is disabled.
 */
fun PrivorioSchedule.isActiveAt(nowDate: DateTimeValue = DateTimeValue(false)): Boolean {
    val days = getDayFlags()
    val currentDate = nowDate
    val previousDate = nowDate.addDays(-1)

    val currentDaySchedule = currentDate.weekIndex
    val previousDaySchedule = previousDate.weekIndex

    // Both flags are read by position in getDayFlags, so weekIndex must be 0 to 6, with 0 reading
    // Sunday; any other value throws IndexOutOfBoundsException.
    val isCurrentDayEnabled = days[currentDaySchedule].second
    val isPreviousDayEnabled = days[previousDaySchedule].second

    val isActive = nowDate.isActiveInRange(
        isCurrentDayScheduleEnabled = isCurrentDayEnabled,
        isPreviousDayScheduleEnabled = isPreviousDayEnabled,
        startTime = localStartTime,
        endTime = localEndTime
    )
    return isActive
}

/**
 * The helpers above called in the receiver-first form, as ScheduleUtils.isOvernight(schedule).
 */
object ScheduleUtils {
    fun getMonthFullName(context: Context, month: Int): String = context.getMonthFullName(month)
    fun toIsoDayOfWeek(day: Int): Int = day.toIsoDayOfWeek()
    fun withTimeOf(date: DateTimeValue, localTime: String): DateTimeValue = date.withTimeOf(localTime)
    fun isAllDaysEnabledEntry(schedule: SuggestedSchedule): Boolean = schedule.isAllDaysEnabledEntry()
    fun isWeekdaysOnlyEntry(schedule: SuggestedSchedule): Boolean = schedule.isWeekdaysOnlyEntry()
    fun isWeekendOnlyEntry(schedule: SuggestedSchedule): Boolean = schedule.isWeekendOnlyEntry()
    fun isOvernight(schedule: PrivorioSchedule): Boolean = schedule.isOvernight()
    fun getActiveRanges(schedule: PrivorioSchedule): List<ScheduleRange> = schedule.getActiveRanges()
    fun getActiveRangesForEntries(entries: List<SuggestedSchedule>): List<ScheduleRange> = entries.getActiveRangesForEntries()
    /**
     * Called by its full name because an unqualified getDayNameRes(day) here would resolve to this
     * member and call itself.
     */
    fun getDayNameRes(day: Int): Int = app.schedule4.getDayNameRes(day)
    fun isActiveOnDay(schedule: PrivorioSchedule, rightNow: DateTimeValue = DateTimeValue(false)): Boolean =
        schedule.isActiveOnDay(rightNow)
    fun isActiveInRange(
        date: DateTimeValue,
        isCurrentDayScheduleEnabled: Boolean,
        isPreviousDayScheduleEnabled: Boolean,
        startTime: String,
        endTime: String,
    ): Boolean = date.isActiveInRange(isCurrentDayScheduleEnabled, isPreviousDayScheduleEnabled, startTime, endTime)
}
