/*
 * Gson reads the status key into this class's one nullable integer.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class PruStatusEntity(
    @SerializedName("status")
    val status: Int?
)
