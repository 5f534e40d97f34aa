/*
 * Gson request body for one image: its name, extension, content as a string, size, and pixel width
 * and height.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

internal data class FaceImageRequest(
    @SerializedName("name") val name: String,
    @SerializedName("extension") val extension: String,
    @SerializedName("bytes") val bytes: String,
    @SerializedName("size") val size: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
)
