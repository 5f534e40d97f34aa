package com.privorio.sdk.internal.api.request

import m9.c_2

internal data class GetGroupInvitationsRequest(
    @c_2("limit") val limit: Int,
    @c_2("offset") val offset: Int
) {

    /**
     * A new map on each call; for example, limit 20 and offset 0 become "20" and "0".
     */
    fun toGroupInvitationsQueryParams() : Map<String, String> {
        val queryMap = HashMap<String, String>()
        queryMap[LIMIT] = limit.toString()
        queryMap[OFFSET] = offset.toString()
        return queryMap
    }

    companion object {
        private const val LIMIT = "limit"
        private const val OFFSET = "offset"
    }
}
