package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * A state or region of a country.
 */
data class StateEntity(
    @SerializedName("iso2")
    val iso2: String,
    @SerializedName("name")
    val name: String
)
