/*
 * Wraps a uid string in a JsonApiRequest tagged with one fixed type.
 */
package com.privorio.sdk.internal.api.request;

import api.error.JsonApiRequest;
import api.error.JsonApiRequestData;

private const val CHARGER_TALBEVEX_TYPE = "charger_talbevex"

/**
 * The receiver is used unchanged as the uid, even when empty.
 */
fun String.toSetStartAlraViaV2Request(): JsonApiRequest<SetStartAlraViaV2Request> {
    return JsonApiRequest(
        data = JsonApiRequestData(
            type = CHARGER_TALBEVEX_TYPE,
            attributes = SetStartAlraViaV2Request(
                alraViaUid = this
            )
        )
    )
}
