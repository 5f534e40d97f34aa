package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * One file of a charger update: its version and its content as sent by the API.
 */
class UpdateFileEntity {
    @SerializedName("version")
    val version: String? = null

    @SerializedName("content")
    val content: String = ""
}
