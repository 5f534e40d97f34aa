/*
 * Holds charger id and service time that Gson writes as snake_case keys.
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class AlraViaPaymentRequest(
    @SerializedName("charger_id")
    private val chargerId: Long,
    @SerializedName("service_time")
    private val serviceTime: Int
)
