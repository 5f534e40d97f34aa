/*
 * Paging parameters for group invitations, turned into a limit and offset query map.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

internal data class GetGroupInvitationsRequest(
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int
) {

    /**
     * Both values are always present; for example, limit 20 and offset 40 give {limit=20,
     * offset=40}.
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
