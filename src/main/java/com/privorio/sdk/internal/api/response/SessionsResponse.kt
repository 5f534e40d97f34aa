package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Sessions summary response.
 */
data class SessionsResponse(

    /**
     * Sessions.
     */
    @SerializedName("data")
    val sessions: List<SessionDataResponse>
)
