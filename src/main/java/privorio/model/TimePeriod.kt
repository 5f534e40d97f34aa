/*
 * Lists four period granularities: total, annual, monthly and daily.
 */
package privorio.model

enum class TimePeriod {
    TOTAL,
    ANNUAL,
    MONTHLY,
    DAILY,
}
