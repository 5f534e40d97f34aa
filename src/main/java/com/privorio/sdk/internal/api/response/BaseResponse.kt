/*
 * Base API response holding an error flag and a status code.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Gson accepts the error flag under either key, error or isError.
 */
open class BaseResponse(

    @SerializedName(value = "error", alternate = ["isError"])
    val error: Boolean,

    @SerializedName("status")
    private val status: Int

)
