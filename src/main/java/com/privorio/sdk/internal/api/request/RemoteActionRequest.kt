/*
 * Gson body carrying a single remote action coded as an integer.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class RemoteActionRequest(
    @SerializedName("action")
    private val action: Int
)
