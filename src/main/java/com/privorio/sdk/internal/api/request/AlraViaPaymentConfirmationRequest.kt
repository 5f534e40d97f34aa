/*
 * Holds a charger id and payment intent id that Gson writes under snake_case keys.
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class AlraViaPaymentConfirmationRequest(
    @SerializedName("charger_id")
    private val chargerId: Long,
    @SerializedName("payment_intent_id")
    private val paymentIntentId: String
)
