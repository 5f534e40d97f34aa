/*
 * Sealed choice of repeat pattern: every day, weekdays, weekends, or custom days.
 */
package schedule.suggested

sealed class RepeatDays {
    data object EveryDay : RepeatDays()

    data object WeekDays : RepeatDays()

    data object WeekEnds : RepeatDays()

    data class Custom(val days: List<Int>) : RepeatDays()
}
