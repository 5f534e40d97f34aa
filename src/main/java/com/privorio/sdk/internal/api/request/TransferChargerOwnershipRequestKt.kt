/*
 * Wraps transfer requests in the JSON:API array envelope, giving every entry the same fixed
 * resource type string.
 */
@file:JvmName("TransferChargerOwnershipRequestKt")

package com.privorio.sdk.internal.api.request

import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import api.error.JsonApiRequestData

private const val TYPE = "charger_ownership_transference"

/**
 * Maps entries in list order, one data item per request; an empty list yields an envelope whose
 * data list is empty.
 */
fun List<TransferChargerOwnershipRequest>.toJsonApiArrayRequest(): JsonApiArrayRequest<TransferChargerOwnershipRequest> =
    JsonApiArrayRequest(
        data = this.map {
            JsonApiRequestData(
                type = TYPE,
                attributes = it,
            )
        },
    )
