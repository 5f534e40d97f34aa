/*
 * Three period values, of which DateRangeState uses MONTH as its default typeOfSessions.
 */
package app.session3

enum class Period2 {
    WEEK,
    MONTH,
    YEAR
}
