/*
 * Millisecond date range and grouping period for grouped session queries.
 */
package data.sessions

data class SessionsGroupedParams(
    val dateFromInMillis: Long,
    val dateToInMillis: Long,
    val groupedBy: GroupingPeriod,
)
