/*
 * Gson reads a numeric topic id and its description into this class.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ServiceTopicEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("description") val description: String,
)
