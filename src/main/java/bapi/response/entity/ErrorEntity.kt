/*
 * Holds an error payload that Gson reads from the "code", "message" and "subcode" fields.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent fields keep code 0 and null text.
 */
data class ErrorEntity(
        @SerializedName("code")
        var code: Int  = 0,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("subcode")
        var subCode: Int? = null)
