/*
 * Login result filled by Gson; the private token accepts either the "jwt" or the "userToken" key.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Result of login action.
 */
class TokenResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName(value = "jwt", alternate = ["userToken"])
    private var jwt: String? = null
}
