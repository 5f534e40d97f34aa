package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * paymentAuthorizationUid may be null, while alraViaUid is never null.
 */
data class SetStartAlraViaRequest(
    @SerializedName("talbevex_uid")
    val alraViaUid: String,
    @SerializedName("payment_authorization_id")
    val paymentAuthorizationUid: String?,
)
