package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * paymentAuthorizationUid may be null, while alraViaUid is never null.
 */
data class SetStartAlraViaRequest(
    @c_2("talbevex_uid")
    val alraViaUid: String,
    @c_2("payment_authorization_id")
    val paymentAuthorizationUid: String?,
)
