/*
 * Holds one instant in epoch milliseconds with a zone ID, and reads its calendar fields in that
 * zone through Joda-Time. The constructor taking milliseconds and a zone ID derives every field
 * once; the other constructors only choose those two inputs and delegate to it. Each plus, add,
 * with and start/end method applies one Joda change and returns a new value with the receiver's
 * zone ID.
 */
package app.datetime

import kotlin.math.abs
import logging.LogHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException

class DateTimeValue {
    val zone:DateTimeZone
    /**
     * Whole seconds, truncated toward zero by Long division, so 1999 ms gives 1 and -1999 ms gives
     * -1.
     */
    val epochSeconds:Long
    // Day of week with Sunday as 0
    val weekIndex:Int
    /**
     * Joda ISO numbering: Monday is 1 and Sunday is 7, while weekIndex turns Sunday's 7 into 0 by
     * 7 % 7 and keeps Monday as 1.
     */
    val dayOfWeek:Int
    val dayOfYear:Int
    val hour:Int
    val minute:Int
    val year:Int
    val month:Int
    val day:Int
    val second:Int

    val timeZoneId:String

    /**
     * Epoch milliseconds; the calendar fields are all derived from the value it held at
     * construction.
     */
    var millis: Long
        private set
    
    override fun toString(): String {
         return DateTime(millis, DateTimeZone.forID(timeZoneId)).toString()
    }

    /**
     * Current time in UTC or in the JVM default zone; Joda's DateTimeZone.toString returns the
     * zone ID.
     */
    constructor(isUTC: Boolean) : this(
        milliseconds = null,
        timezone = if (isUTC) DateTimeZone.UTC.toString() else DateTimeZone.getDefault().toString()
    )

    constructor(dateTime: DateTimeValue) : this(milliseconds = dateTime.millis, timezone = dateTime.timeZoneId)

    constructor(milliseconds: Long?, isUTC: Boolean) : this(
        milliseconds = milliseconds,
        timezone = if (isUTC) DateTimeZone.UTC.toString() else DateTimeZone.getDefault().toString()
    )

    /**
     * Null milliseconds means the current instant, and DateTimeZone.forID throws
     * IllegalArgumentException for an unknown ID. Fields are read in zone, so the same millis
     * under another zone ID can give a different hour or day.
     */
    constructor(milliseconds: Long? = null,  timezone: String = DateTimeZone.UTC.toString()) {
        zone =  DateTimeZone.forID(timezone)
        timeZoneId = timezone
        millis = milliseconds ?: DateTime.now(zone).millis
        epochSeconds = millis / 1000
        weekIndex = (DateTime(millis, zone).dayOfWeek) % 7
        dayOfWeek = DateTime(millis, zone).dayOfWeek
        dayOfYear = DateTime(millis, zone).dayOfYear
        hour = DateTime(millis, zone).hourOfDay
        minute = DateTime(millis, zone).minuteOfHour
        year = DateTime(millis, zone).year
        month = DateTime(millis, zone).monthOfYear
        day = DateTime(millis, zone).dayOfMonth
        second = DateTime(millis, zone).secondOfMinute
    }

    // Returns the first hour from the given one that can be set on this date
    private fun nextValidHour(hour: Int): Int {
        // Counts up until Joda accepts the hour or 24 is reached: -2 fails, -1 fails and 0 is
        // returned. An accepted hour comes back unchanged.
        var validHour = hour

        while (!isValidHour(validHour) && validHour < 24) {
            ++validHour
        }

        return validHour
    }

    /**
     * True when setting the hour throws no IllegalFieldValueException; each failed probe logs a
     * warning, and other exceptions are not caught.
     */
    private fun isValidHour(hour: Int): Boolean {
        return try {
            DateTime(millis, zone).withHourOfDay(hour)
            true
        } catch (e: IllegalFieldValueException) {
            LogHelper.warning(e.cause.toString())
            false
        }
    }

    /**
     * The parameter shadows the property, so this.millis is needed to read the current instant.
     */
    fun plusMillis(millis: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(this.millis, zone).plusMillis(millis).millis,
            timezone = timeZoneId
        )
    }

    /**
     * Joda clamps the day of month: January 31 plus one month lands on the last day of February,
     * keeping the time of day.
     */
    fun plusMonths(months: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusMonths(months).millis,
            timezone = timeZoneId
        )
    }

    fun plusWeeks(weeks: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusWeeks(weeks).millis,
            timezone = timeZoneId
        )
    }

    fun plusYears(years: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusYears(years).millis,
            timezone = timeZoneId
        )
    }

    /**
     * Month and day zero-padded to two digits each, so March 5 gives "0305".
     */
    fun toMonthDayString(): String {
        return month.toString().padStart(2, '0') + day.toString().padStart(2, '0')
    }

    fun copy(): DateTimeValue {
        return DateTimeValue(this)
    }

    /**
     * Start of the month's first day, one month on, minus one millisecond: any April day gives
     * April 1 00:00, then May 1 00:00, then April 30 23:59:59.999.
     */
    fun lastDayOfMonth(): DateTimeValue {
        val nextMonth = firstDayOfMonth().plusMonths(1)
        return DateTimeValue(
            nextMonth.minusMillis(1L).millis,
            timezone = timeZoneId
        )
    }

    fun firstDayOfMonth(): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withDayOfMonth(1).withTimeAtStartOfDay().millis,
            timezone = timeZoneId
        )
    }

    /**
     * Joda throws IllegalFieldValueException for a day the month lacks, such as 31 in April.
     */
    fun withDay(day: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withDayOfMonth(day).millis,
            timezone = timeZoneId
        )
    }

    /**
     * Takes Joda's 1 (Monday) to 7 (Sunday), not weekIndex, and moves within the Monday-to-Sunday
     * week holding this instant.
     */
    fun withDayOfWeek(day: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withDayOfWeek(day).millis,
            timezone = timeZoneId
        )
    }

    fun withDayOfYear(day: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withDayOfYear(day).millis,
            timezone = timeZoneId
        )
    }



    fun withHour(hour: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withHourOfDay(nextValidHour(hour)).millis,
            timezone = timeZoneId
        )
    }

    fun withMinute(minute: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withMinuteOfHour(minute).millis,
            timezone = timeZoneId
        )
    }

    fun withMonth(month: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withMonthOfYear(month).millis,
            timezone = timeZoneId
        )
    }

    /**
     * Only seconds change, so the millisecond-of-second is kept: 10:15:42.300 becomes
     * 10:15:59.300, and startOfMinute likewise gives 10:15:00.300.
     */
    fun endOfMinute(): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withSecondOfMinute(59).millis,
            timezone = timeZoneId
        )

    }

    fun startOfMinute(): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withSecondOfMinute(0).millis,
            timezone = timeZoneId
        )
    }

    /**
     * The hour goes through nextValidHour; the minute is passed straight to Joda, which throws
     * outside 0..59.
     */
    fun withHourAndMinute(hour: Int, minutes: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone)
                .withHourOfDay(nextValidHour(hour))
                .withMinuteOfHour(minutes)
                .millis,
            timezone = timeZoneId
        )
    }

    /**
     * Start of the next day minus one millisecond, so any time on a day gives 23:59:59.999 of that
     * day when the next day starts at midnight.
     */
    fun endOfDay(): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone)
                .withTimeAtStartOfDay()
                .plusDays(1)
                .minusMillis(1)
                .millis,
            timezone = timeZoneId
        )
    }

    fun startOfDay(): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone)
                .withTimeAtStartOfDay()
                .millis,
            timezone = timeZoneId
        )
    }

    fun withYear(year: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).withYear(year).millis,
            timezone = timeZoneId
        )
    }

    fun advanceWeeks(weeks: Int) {
        millis = plusWeeks(weeks).millis
    }

    /**
     * Compares instants only; zones are ignored, and equal millis make both isAfter and isBefore
     * false.
     */
    fun isAfter(other: DateTimeValue): Boolean {
        return millis > other.millis
    }

    fun isBefore(other: DateTimeValue): Boolean {
        return millis < other.millis
    }

    fun addDays(daysToAdd: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusDays(daysToAdd).millis,
            timezone = timeZoneId
        )
    }

    fun minusMillis(millisToSubtract: Long): DateTimeValue {
        return DateTimeValue(millis - millisToSubtract, timezone = timeZoneId)
    }

    fun addMinutes(minutes: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusMinutes(minutes).millis,
            timezone = timeZoneId
        )
    }

    /**
     * Same computation as plusMonths; addWeeks, addYears and addDays mirror plusWeeks, plusYears
     * and plusDays the same way.
     */
    fun addMonths(months: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusMonths(months).millis,
            timezone = timeZoneId
        )
    }

    fun addSeconds(seconds: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusSeconds(seconds).millis,
            timezone = timeZoneId
        )
    }

    fun addWeeks(weeks: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusWeeks(weeks).millis,
            timezone = timeZoneId
        )
    }

    fun addYears(years: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusYears(years).millis,
            timezone = timeZoneId
        )
    }

    fun plusDays(days: Int): DateTimeValue {
        return DateTimeValue(
            DateTime(millis, zone).plusDays(days).millis,
            timezone = timeZoneId
        )
    }

    companion object
}
