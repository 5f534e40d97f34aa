/*
 * Builds a short start-time label from epoch milliseconds. It compares the start's calendar day
 * with today and tomorrow and falls back to a day-and-month form for any other date.
 */
package app.format

import android.content.Context
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.di5.ResourceIds
import app.schedule4.ScheduleUtils

internal class TimeLabelFormatter(private val context: Context) {

    fun formatStartTime(startTimeInMillis: Long): String {
        val dateTime = DateTimeValue(startTimeInMillis, false)
        val currentDate = DateUtils.currentDateTime()
        // Comparing the "yyyyMMdd" strings matches the calendar day only, so any time of day
        // counts.
        val isToday = DateUtils.formatDate(dateTime, "yyyyMMdd") == DateUtils.formatDate(currentDate, "yyyyMMdd")
        val isTomorrow = DateUtils.formatDate(dateTime, "yyyyMMdd") == DateUtils.formatDate(currentDate.addDays(1), "yyyyMMdd")

        val timeForm = DateUtils.formatDate(dateTime, "HH:mm")

        return if (isToday) {
            "$timeForm ${context.getString(ResourceIds.today).lowercase()}"
        } else if (isTomorrow) {
            "$timeForm ${context.getString(ResourceIds.tomorrow).lowercase()}"
        } else {
            // For other dates the output is the time, the two-digit day of month, then the full
            // month name.
            val stringMonth =
                ScheduleUtils.getMonthFullName(context, dateTime.month)
            "${timeForm} ${DateUtils.formatDate(
                dateTime,
                "dd"
            )} $stringMonth"
        }
    }

    companion object {
        internal const val MAX_DIGITS = 8
    }
}
