/*
 * Gson response model that adds a nullable msg string to a BaseResponse built with false and 0.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

internal class UploadImageResponse protected constructor() : BaseResponse(false, 0) {
    @SerializedName("msg")
    var msg: String? = null
}
