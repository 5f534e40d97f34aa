/*
 * Carries a country and an optional state, serialized under the keys country and state.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCountryRequest(
    @SerializedName("country")
    val country: String,
    @SerializedName("state")
    val state: String?,
)
