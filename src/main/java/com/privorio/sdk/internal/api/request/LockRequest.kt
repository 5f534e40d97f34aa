/*
 * Gson body whose locked flag is sent as a JSON string.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class LockRequest(
    @SerializedName("locked")
    private val locked: String
)
