/*
 * Combines the nested user and charger status objects with the overall canCharge flag, all read by
 * Gson.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ContractStatusEntity(
    @SerializedName("user")
    val user: ContractStatusUserEntity,
    @SerializedName("charger")
    val charger: ContractStatusChargerEntity,
    @SerializedName("canCharge")
    val canCharge: Boolean
)
