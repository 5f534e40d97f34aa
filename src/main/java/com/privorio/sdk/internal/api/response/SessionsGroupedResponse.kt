package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Sessions grouped summary response.
 */
data class SessionsGroupedResponse(

    /**
     * Sessions.
     */
    @SerializedName("data")
    val sessions: List<SessionsGroupedDataResponse>
)
