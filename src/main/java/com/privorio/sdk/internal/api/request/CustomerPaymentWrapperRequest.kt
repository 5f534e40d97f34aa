/*
 * Wraps a CustomerPaymentRequest so Gson nests it under "data" key.
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class CustomerPaymentWrapperRequest(
    @SerializedName("data")
    private val data: CustomerPaymentRequest
)
