/*
 * Attributes of one ownership transfer: batch and charger uids plus the destination owner's email,
 * renamed for JSON.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class TransferChargerOwnershipRequest(
    @SerializedName("batch_uid")
    val batchId: String,
    @SerializedName("destination_owner_email")
    val newOwnerEmail: String,
    @SerializedName("charger_uid")
    val chargerUid: String,
)
