/*
 * Date and time helpers: java.time formats display text for a locale, mostly in the system zone,
 * while Joda-Time parses and prints patterns, counts whole units between values and builds
 * DateTimeValue results. Most helpers sit in the stateless companion; the instance members read
 * the clock through it.
 */
package app.datetime

import android.content.Context
import android.text.format.DateFormat
import app.util5.currentLocale
import java.text.DecimalFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.WeekFields
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

private const val PATTERN_HOUR_MINUTE_24_HOUR = "HH:mm"
private const val PATTERN_HOUR_MINUTE_12_HOUR = "hh:mm a"
const val PATTERN_DATE = "yyyy-MM-dd"
const val PATTERN_DATETIME = "$PATTERN_DATE HH:mm:ss"

class DateUtils() {
    /**
     * Read anew on every access, not cached.
     */
    val currentMillis: Long
        get() = Companion.currentMillis()

    /** The current time in milliseconds, under the names callers use. */
    fun currentTimeMillis(): Long = currentMillis

    fun now(): Long = currentMillis

    /**
     * TimeUnit truncates toward zero: 1999 ms gives 1 and -1999 ms gives -1.
     */
    fun secondsBetween(startMillis: Long, endMillis: Long): Long {
        return TimeUnit.MILLISECONDS.toSeconds(endMillis - startMillis)
    }
    companion object {

        /**
         * The 24- or 12-hour pattern follows the device setting read from context. context has no
         * default and comes last, so callers skipping the defaults must pass it by name.
         */
        fun formatTime(
            timeMillis: Long,
            locale: Locale = currentLocale(),
            zoneId: ZoneId = ZoneId.systemDefault(),
            context: Context
        ): String {
            val instant = Instant.ofEpochMilli(timeMillis)
            val pattern =
                if (DateFormat.is24HourFormat(context)) {
                    PATTERN_HOUR_MINUTE_24_HOUR
                } else {
                    PATTERN_HOUR_MINUTE_12_HOUR
                }
            val formatter =
                DateTimeFormatter.ofPattern(pattern)
                    .withLocale(locale)
                    .withZone(zoneId)
            return formatter.format(instant)
        }

        /**
         * Locale-driven: the US locale starts weeks on Sunday and gives false, Germany gives true.
         */
        fun isWeekStartMonday(locale: Locale = currentLocale()): Boolean {
            val firstDay = WeekFields.of(locale).firstDayOfWeek
            return firstDay == DayOfWeek.MONDAY
        }

        /**
         * Uses the system default zone, not a parameter, unlike formatTimeShort.
         */
        fun formatDateShort(
            dateMillis: Long,
            locale: Locale = currentLocale(),
        ): String {
            val instant = Instant.ofEpochMilli(dateMillis)
            val formatter =
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                    .withLocale(locale)
                    .withZone(ZoneId.systemDefault())
            return formatter.format(instant)
        }

        fun formatDateMedium(
            dateMillis: Long,
            locale: Locale = currentLocale(),
        ): String {
            val instant = Instant.ofEpochMilli(dateMillis)
            val formatter =
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                    .withLocale(locale)
                    .withZone(ZoneId.systemDefault())
            return formatter.format(instant)
        }

        fun formatTimeShort(
            timeMillis: Long,
            locale: Locale = currentLocale(),
            zoneId: ZoneId = ZoneId.systemDefault(),
        ): String {
            val instant = Instant.ofEpochMilli(timeMillis)
            val formatter =
                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                    .withLocale(locale)
                    .withZone(zoneId)
            return formatter.format(instant)
        }

        /**
         * Parses a date and time string using the specified
         * format and time zone.
         *
         * @param dateString the date and time string to be parsed
         * @param isUTC      whether the string is parsed in UTC
         * @param format     the pattern used to define the structure of the date and time string
         * @return the parsed datetime object based on the provided format and time zone
         */
        fun parseDate(dateString: String,  isUTC: Boolean, format: String): DateTimeValue =
            (if (isUTC) DateTimeFormat.forPattern(format).withZoneUTC() else DateTimeFormat.forPattern(format))
                .let { formatter ->
                    if (format == PATTERN_DATE) {
                        // Date-only text is read as a LocalDate, then made the first instant of
                        // that day in UTC if isUTC, else in the JVM default zone. Bad text throws
                        // IllegalArgumentException.
                        LocalDate.parse(dateString, formatter)
                            .toDateTimeAtStartOfDay(if (isUTC) DateTimeZone.UTC else DateTimeZone.getDefault())
                            .let { DateTimeValue(it.millis) }
                    } else {
                        // Without withZoneUTC, text lacking an offset is read in the JVM default
                        // zone. Both branches build the result with DateTimeValue's default UTC
                        // zone ID, so its fields are UTC whatever isUTC was; unparseable text
                        // throws IllegalArgumentException.
                        formatter.parseDateTime(dateString)
                            .let { DateTimeValue(it.millis) }
                    }
                }

        /**
         * isUTC picks whether the day starts at UTC midnight or at the default zone's start of
         * day.
         */
        fun parseDateToMillis(dateString: String, isUTC: Boolean): Long {
            val date = parseDate(dateString, isUTC, PATTERN_DATE)
            return date.millis
        }

        /**
         * DateTime(millis) uses the JVM default zone. Joda counts whole units, truncated, and
         * negative when end precedes start: 36 hours gives 1 day, and 59 seconds gives 0 minutes.
         */
        fun secondsBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Seconds.secondsBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).seconds

        fun weeksBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Weeks.weeksBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).weeks

        fun yearsBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Years.yearsBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).years

        fun daysBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Days.daysBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).days

        /**
         * With utc false the formatter prints in the JVM default zone.
         */
        fun formatMillis(millis: Long, format: String, utc: Boolean): String =
            (if (utc) {
                DateTimeFormat.forPattern(format).withZoneUTC()
            } else {
                DateTimeFormat.forPattern(format)
            })
                .print(millis)

        /**
         * Only a value whose zone is DateTimeZone.UTC prints in UTC; any other zone prints in the
         * JVM default zone, not its own.
         */
        fun formatDate(
            date: DateTimeValue,
            format: String,
        ): String =
            formatMillis(
                date.millis,
                format,
                date.zone == DateTimeZone.UTC,
            )

        fun formatDateTime(date: DateTimeValue): String =
            formatDate(date, PATTERN_DATETIME)

        /**
         * Printed in the JVM default zone with its offset, ignoring date.zone.
         */
        fun formatIso(date: DateTimeValue): String =
            ISODateTimeFormat.dateTime().print(date.millis)

        /**
         * Always 24-hour in the system zone, whatever the device setting.
         */
        fun formatHourMinute(utcMilliseconds: Long): String {
            val formatter = DateTimeFormatter.ofPattern(PATTERN_HOUR_MINUTE_24_HOUR)
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(utcMilliseconds), ZoneId.systemDefault())
                .format(formatter).toString()
        }

        fun formatShortDate(utcMilliseconds: Long): String {
            val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            return Instant.ofEpochMilli(utcMilliseconds).atZone(ZoneId.systemDefault())
                .format(formatter).toString()
        }

        /**
         * True when date lies strictly between the two instants, or when it has startDate's month
         * and day in any year and at any time, each read in its own zone. So an earlier time on
         * the start day counts, while an instant equal to endDate is excluded unless it shares
         * startDate's month and day.
         */
        fun isDateInRange(
            date: DateTimeValue,
            startDate: DateTimeValue,
            endDate: DateTimeValue,
        ): Boolean =
            (
                startDate.isBefore(date)
                    && endDate.isAfter(date)
            )
                || (startDate.month == date.month && startDate.day == date.day)

        /**
         * Starts from now in the default zone and sets the day last, so clamping by earlier steps
         * is overwritten: on the 31st, withMonth(2) clamps to February's last day and withDay then
         * sets the requested day. A day the month lacks throws.
         */
        fun dateToMillis(year: Int, monthOfYear: Int, dayOfMonth: Int): Long {
            return DateTimeValue(isUTC = false)
                .withYear(year)
                .withMonth(monthOfYear)
                .withDay(dayOfMonth)
                .startOfDay()
                .millis
        }

        /**
         * The date is fixed at 1970-01-01 in the default zone, so in UTC 09:30 gives 34,200,000
         * plus the current millisecond-of-second, which startOfMinute keeps; east of UTC, early
         * hours give negative values.
         */
        fun timeToMillis(hour: Int, minute: Int): Long {
            return DateTimeValue(isUTC = false)
                .withYear(1970)
                .withMonth(1)
                .withDay(1)
                .withHourAndMinute(hour, minute)
                .startOfMinute()
                .millis
        }

        // Expects "HHmm"; any other length yields 0
        fun parseScheduleTime(scheduleTime: String): Long {
            // toInt throws NumberFormatException for non-digits; "0930" becomes timeToMillis(9,
            // 30).
            return if (scheduleTime.length == 4) {
                timeToMillis(
                    scheduleTime.substring(0, 2).toInt(),
                    scheduleTime.substring(2, 4).toInt(),
                )
            } else {
                0
            }
        }
        fun minutesBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Minutes.minutesBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).minutes

        fun monthsBetween(dateTimeStart: DateTimeValue, dateTimeEnd: DateTimeValue): Int =
            Months.monthsBetween(
                DateTime(dateTimeStart.millis),
                DateTime(dateTimeEnd.millis),
            ).months

        /**
         * Defaults to UTC, unlike dateToMillis and timeToMillis, which start from the default
         * zone.
         */
        fun currentDateTime(isUTC: Boolean = true): DateTimeValue = DateTimeValue(isUTC)

        fun currentMillis(): Long = System.currentTimeMillis()
    }
    /**
     * Current UTC fields, each formatted to at least two digits: second, day, month, day of year,
     * weekIndex, minute, then the last two digits of the year. dayOfYear reaches three digits from
     * day 100, so the text is 14 characters before that and 15 after.
     */
    fun getCompactTimestamp():String{
        val dateTimeValue = currentDateTime()
        return DecimalFormat("00")
            .run {
                return@run listOf(
                    dateTimeValue.second,
                    dateTimeValue.day,
                    dateTimeValue.month,
                    dateTimeValue.dayOfYear,
                    dateTimeValue.weekIndex ,
                    dateTimeValue.minute,
                ).fold(StringBuilder()) { acc, v -> acc.append(this.format(v)) }
                    .append(this.format(dateTimeValue.year).substring(2, 4))
                    .toString()
            }
    }
}
