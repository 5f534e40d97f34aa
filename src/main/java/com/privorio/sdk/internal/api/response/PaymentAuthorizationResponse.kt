/*
 * Exposes the JSON "authorization_secret" value under the property name authorizationCode.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class PaymentAuthorizationResponse(
    @SerializedName("authorization_secret")
    val authorizationCode: String
)
