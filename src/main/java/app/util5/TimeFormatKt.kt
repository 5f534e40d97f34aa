/*
 * Turns millisecond durations into short text or hour–minute pairs using Joda-Time periods.
 */
package app.util5

import app.datetime.DateUtils
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Formats in [1h 23m] or [1m 23s] or [1s] format
 */
fun formatDuration(durationMillis: Long): String {
    // A time-only PeriodType keeps days folded into hours; for example, 5,025,000 ms gives 1h 23m
    // 45s, shown as "1h 23m".
    val now = DateTime.now()
    val later = now.plusMillis(durationMillis.toInt())
    val period = Period(now.toDateTime(), later.toDateTime(), PeriodType.time())
    val hours = period.hours
    val minutes = period.minutes
    val seconds = period.seconds
    return if (hours > 0) {
        "${hours}h ${minutes}m"
    } else if (minutes > 0) {
        "${minutes}m ${seconds}s"
    } else {
        "${seconds}s"
    }
}

fun durationToHoursMinutes(durationMillis: Long): Pair<Int, Int> {
    var durationHours = 0
    var durationMinutes = 0
    if (durationMillis > 0) {
        // The whole duration goes into the seconds field as milliseconds. toStandardHours floors
        // it to hours, and normalizedStandard gives the leftover minutes, so 5,400,000 ms yields
        // (1, 30).
        val period = Period(0, 0, durationMillis.toInt(), 0)
        durationHours = period.toStandardHours().hours
        durationMinutes = period.normalizedStandard().minutes
    }
    return Pair(durationHours, durationMinutes)
}
