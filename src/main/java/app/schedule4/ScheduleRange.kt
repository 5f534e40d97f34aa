/*
 * One weekday number with start and end as HHmm integers.
 */
package app.schedule4

data class ScheduleRange(val daySelected: Int, val startTime: Int, val endTime: Int)
