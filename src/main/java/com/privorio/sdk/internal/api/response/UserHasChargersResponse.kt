package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the user has any charger.
 */
data class UserHasChargersResponse(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("hasChargers")
        val hasChargers: Boolean
    )
}
