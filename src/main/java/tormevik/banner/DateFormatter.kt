/*
 * Turns a start-time string into a short label by stripping a trailing suffix, parsing an offset
 * date-time and comparing its calendar day with today and tomorrow. A time today or tomorrow
 * becomes HH:mm followed by the lowercased day word. Any other day becomes HH:mm, the day of month
 * and a localized month name.
 */
package tormevik.banner

import android.content.Context
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import logging.LogHelper
import tormevik.R

object DateFormatter {

    fun formatStartTime(context: Context, startTime: String): String {
        // Drops a trailing " m=..." suffix before parsing
        val cleanDateTimeString = Regex("""\s+m=.*$""").replace(startTime, "")

        // Input that cannot be parsed is logged and replaced by the current moment. The method
        // then returns a label for the present time today instead of throwing.
        val startDateTime: ZonedDateTime = try {
            ZonedDateTime.parse(cleanDateTimeString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (e: DateTimeParseException) {
            LogHelper.errorWithCause(e, "Failed to parse date string: '$startTime' (cleaned: '$cleanDateTimeString')", e)
            ZonedDateTime.now()
        }

        val time = DateTimeValue(startDateTime.toInstant().toEpochMilli(), false)
        val today = DateUtils.currentDateTime(false)
        // Days are compared as yyyyMMdd strings. For example, a time at 23:30 on the current date
        // gives 23:30 followed by the lowercased today string.
        val isToday = DateUtils.formatDate(time, "yyyyMMdd") == DateUtils.formatDate(today, "yyyyMMdd")
        val isTomorrow = DateUtils.formatDate(time, "yyyyMMdd") == DateUtils.formatDate(today.addDays(1), "yyyyMMdd")
        val formattedTime = DateUtils.formatDate(time, "HH:mm")

        return when {
            isToday -> context.getString(R.string.today).lowercase(Locale.ROOT).let { "$formattedTime $it" }
            isTomorrow -> context.getString(R.string.tomorrow).lowercase(Locale.ROOT).let { "$formattedTime $it" }
            else -> {
                // The month number (1..12) names the month.
                val monthName = getMonthName(context, time.month)
                "$formattedTime ${DateUtils.formatDate(time, "dd")} $monthName"
            }
        }
    }

    /**
     * Maps 1..12 to the month string resources; any other value yields an empty string.
     */
    private fun getMonthName(context: Context, month: Int): String {
        return when (month) {
            1 -> context.getString(R.string.month_january)
            2 -> context.getString(R.string.month_february)
            3 -> context.getString(R.string.month_march)
            4 -> context.getString(R.string.month_april)
            5 -> context.getString(R.string.month_may)
            6 -> context.getString(R.string.month_june)
            7 -> context.getString(R.string.month_july)
            8 -> context.getString(R.string.month_august)
            9 -> context.getString(R.string.month_september)
            10 -> context.getString(R.string.month_october)
            11 -> context.getString(R.string.month_november)
            12 -> context.getString(R.string.month_december)
            else -> ""
        }
    }
}
