/*
 * Compares year, day-of-year and minute fields; prints ISO text through DateUtils.
 */
package app.datetime

 fun DateTimeValue.isSameYearDayMinute(
    other: DateTimeValue,
): Boolean = year == other.year && minute == other.minute && dayOfYear == other.dayOfYear 

fun DateTimeValue.toIsoString(): String = DateUtils.formatIso(this)
