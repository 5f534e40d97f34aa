/*
 * Builds a request envelope whose data holds a fixed customer type and a username as its
 * attributes.
 */
package com.privorio.sdk.internal.api.request

import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import com.google.gson.annotations.SerializedName

/**
 * The receiver string becomes the username, and the type is always CUSTOMER_TYPE.
 */
internal fun String.toCustomerPaymentJsonApiRequest(): JsonApiRequest<CustomerPaymentRequest> {
    return JsonApiRequest(
        JsonApiRequestData(
            type = CUSTOMER_TYPE,
            attributes = CustomerPaymentRequest(this)
        )
    )
}

private const val CUSTOMER_TYPE = "customer"

data class CustomerPaymentRequest(
    @SerializedName("username")
    val username: String
)
