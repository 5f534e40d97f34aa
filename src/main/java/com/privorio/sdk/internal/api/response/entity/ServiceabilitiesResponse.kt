package com.privorio.sdk.internal.api.response.entity

import m9.c_2

data class ServiceabilitiesResponse(
        @c_2("partner_id") val id: String,
        @c_2("partner_name") val name: String,
        @c_2("status") val status: String
) {
    /**
     * status is a plain String, so nothing restricts it to these values.
     */
    companion object {
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_REJECTED = "rejected"
        const val STATUS_PENDING = "pending"
    }
}
