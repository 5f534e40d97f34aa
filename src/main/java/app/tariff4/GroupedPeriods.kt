/*
 * One time window, as start and end strings, repeated on listed weekday numbers.
 */
package app.tariff4

data class GroupedPeriods(
    val startTime: String,
    val endTime: String,
    val daysOfWeek: List<Int>,
)
