/*
 * Reads the new access config's numeric id from the "id" key, which sits inside the reply's
 * "result" object.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class CreateAccessConfigResponse(
    @SerializedName("result")
    val accessConfig: CreateAccessConfigDataResponse
) {
    data class CreateAccessConfigDataResponse(
        @SerializedName("id")
        val id: Long
    )
}
