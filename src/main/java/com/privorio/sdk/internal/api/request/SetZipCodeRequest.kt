/*
 * Carries one zip code string, serialized under the zipcode key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetZipCodeRequest(
    @SerializedName("zipcode")
    val zipCode: String,
)
