/*
 * Describes the JSON body of a report, whose keys come from the SerializedName annotations, so
 * Gson writes each field under the name shown beside it.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * charger and country are nullable, and images nests a list of ReportImageRequest objects.
 */
data class ReportRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("charger")
    val charger: Long?,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("platformVersion")
    val platformVersion: String,
    @SerializedName("topicId")
    val topicId: Long,
    @SerializedName("description")
    val description: String,
    @SerializedName("images")
    val images: List<ReportImageRequest>,
    @SerializedName("country")
    val country: Int?,
    @SerializedName("language")
    val language: String
)
