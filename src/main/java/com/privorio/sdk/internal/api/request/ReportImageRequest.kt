/*
 * Gson body for one report image; toReportImageRequest sets bytes to Base64 JPEG text and size to
 * the byte count as a string.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class ReportImageRequest(
    @SerializedName("name")
    private val name: String,
    @SerializedName("extension")
    private val extension: String,
    @SerializedName("bytes")
    private val bytes: String,
    @SerializedName("size")
    private val size: String
)
