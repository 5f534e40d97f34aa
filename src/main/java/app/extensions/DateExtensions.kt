/*
 * Date helpers that format a Date with a pattern in the default locale, build a readable range
 * between two dates, and turn epoch milliseconds into a Date.
 */
package app.extensions

import android.content.Context
import app.datetime.DateTimeValue
import app.schedule4.ScheduleUtils
import app.util5.FeatureUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.formatDate(dateFormat: String): String {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    return sdf.format(this)
}

fun Context.formatDateRange(from: DateTimeValue, to: DateTimeValue): String {
    // Parts shared by both dates are printed only once. Different years give two full dates. The
    // same year drops the first year. The same month prints only the two days, e.g. 3 and 9 give
    // "3 – 9 <month> <year>".
    val dateRange = when {
        from.year != to.year ->
            "${from.day} ${ScheduleUtils.getMonthFullName(this, from.month)} ${from.year}&hairsp;&ndash;&hairsp;${to.day} ${ScheduleUtils.getMonthFullName(this, to.month)} ${to.year}"
        from.month != to.month ->
            "${from.day} ${ScheduleUtils.getMonthFullName(this, from.month)}&hairsp;&ndash;&hairsp;${to.day} ${ScheduleUtils.getMonthFullName(this, to.month)} ${to.year}"
        else -> {
            val month = ScheduleUtils.getMonthFullName(this, to.month)
            "${from.day}&hairsp;&ndash;&hairsp;${to.day} $month ${to.year}"
        }
    }
    // fromHtml turns the &hairsp; and &ndash; entities into hair spaces and an en dash.
    return FeatureUtils.fromHtml(dateRange).toString()
}

fun Long.toDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar.time
}
