/*
 * Gson body whose assign flag defaults to false when built without arguments.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class RemoveUserFromGroupRequest(
    @SerializedName("assign")
    private val assign: Boolean = false
)
