/*
 * Three charger flags read by Gson; the JSON key validTariff fills the property validRate.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ContractStatusChargerEntity(
    @SerializedName("paymentProvider")
    val paymentProvider: Boolean,
    @SerializedName("validTariff")
    val validRate: Boolean,
    @SerializedName("mid")
    val mid: Boolean
)
