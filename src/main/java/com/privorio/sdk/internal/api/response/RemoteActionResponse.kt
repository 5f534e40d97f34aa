package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Response to remote action request.
 */
data class RemoteActionResponse(
    /**
     * Command unique identifier.
     */
    @SerializedName("id")
    val id: Int,
    /**
     * Action code.
     */
    @SerializedName("action")
    val action: Int
)
