/*
 * Holds a type string that Gson writes under key "type".
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class AttributesCustomerPaymentRequest(
    @SerializedName("type")
    private val type: String
)
