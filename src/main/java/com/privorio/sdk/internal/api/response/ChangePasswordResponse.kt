package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the code, password and msg fields from JSON, while the protected constructor passes
 * fixed defaults to the base.
 */
class ChangePasswordResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("password")
    private var password: String? = null

    @SerializedName("msg")
    private var msg: String? = null
}
