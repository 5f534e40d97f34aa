/*
 * Lists five groupings of a schedule's active days, from all days to custom.
 */
package app.schedule.upcoming

enum class ScheduleDayGroup {
    ALL_DAYS,
    ALL_WEEKEND_TIME,
    WEEK_DAYS,
    WEEKEND_DAYS,
    CUSTOM,
}
