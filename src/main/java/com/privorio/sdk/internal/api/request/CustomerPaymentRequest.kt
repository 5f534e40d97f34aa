package com.privorio.sdk.internal.api.request

import com.privorio.wallboxutils.jsonapi.JsonApiRequest
import com.privorio.wallboxutils.jsonapi.JsonApiRequestData

/**
 * Wraps the receiver string as attributes of a JSON:API data object whose type is "customer".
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
