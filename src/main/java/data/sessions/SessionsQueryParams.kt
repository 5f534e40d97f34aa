/*
 * Paging and date settings for session queries, with one subclass per query kind.
 */
package data.sessions

import privorio.model.EnergyType

sealed class SessionsQueryParams(
    val dateFromInMillis: Long? = null,
    val dateToInMillis: Long? = null,
    val limit: Int,
    val offset: Int,
    val filter: EnergyType,
) {
    /**
     * offset is a page index, so page 2 skips 100 sessions and takes 50.
     */
    class PageQueryParams(offset: Int, filter: EnergyType) : SessionsQueryParams(
        limit = 50,
        offset = 50 * offset,
        filter = filter
    )

    /**
     * The three newest sessions, with no date range.
     */
    class LatestQueryParams(filter: EnergyType) : SessionsQueryParams(
        limit = 3,
        offset = 0,
        filter = filter
    )

    /**
     * Page-indexed like PageQueryParams, plus a date range.
     */
    class DateRangeQueryParams(
        dateFromInMillis: Long,
        dateToInMillis: Long,
        offset: Int,
        filter: EnergyType
    ) : SessionsQueryParams(
        dateFromInMillis,
        dateToInMillis,
        limit = 50,
        offset = 50 * offset,
        filter = filter
    )
}
