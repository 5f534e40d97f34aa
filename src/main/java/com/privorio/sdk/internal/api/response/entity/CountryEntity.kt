/*
 * Country record that Gson fills from the id, code and name JSON keys.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class CountryEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
