/*
 * Gson reads one partner entry into this class, filling id and name from the partner_id and
 * partner_name keys.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ServiceabilitiesResponse(
        @SerializedName("partner_id") val id: String,
        @SerializedName("partner_name") val name: String,
        @SerializedName("status") val status: String
) {
    /**
     * Status is kept as a plain String, so the JSON may carry values other than these three names.
     */
    companion object {
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_REJECTED = "rejected"
        const val STATUS_PENDING = "pending"
    }
}
