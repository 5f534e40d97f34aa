/*
 * Unit by which SessionsGroupedParams groups sessions: days or months.
 */
package data.sessions

enum class GroupingPeriod {
    DAYS,
    MONTHS
}
