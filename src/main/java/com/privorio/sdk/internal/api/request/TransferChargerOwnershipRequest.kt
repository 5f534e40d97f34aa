package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Both ids and the destination email are required, non-null strings.
 */
data class TransferChargerOwnershipRequest(
    @c_2("batch_uid")
    val batchId: String,
    @c_2("destination_owner_email")
    val newOwnerEmail: String,
    @c_2("charger_uid")
    val chargerUid: String,
)
