/*
 * Holds a charger id, an optional date range in millis and paging values for a session query.
 */
package com.privorio.sdk.internal.api.request

/**
 * Both date bounds are nullable, so either end of the range may be absent.
 */
internal data class GetSessionsRequest(
    val chargerId: Long, val dateFromInMillis: Long?, val dateToInMillis: Long?, val limit: Int, val offset: Int
) {

    companion object {
        private const val CHARGER = "charger_id"
        private const val USER = "user_id"
        private const val GROUP = "group_id"
        private const val START = "start_date"
        private const val END = "end_date"
        private const val LIMIT = "limit"
        private const val OFFSET = "offset"
        private const val PAYMENTS = "payments"
    }
}
