/*
 * Two-value day classification: weekday or weekend.
 */
package app.schedule2

enum class DayType {
    WEEKDAY, WEEKEND
}
