package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * A charger's new name.
 */
data class SetNameRequest(
    @SerializedName("name")
    val name: String
)
