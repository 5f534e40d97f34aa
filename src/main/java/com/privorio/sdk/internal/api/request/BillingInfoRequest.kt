/*
 * Gson request body for billing details, headed by a company flag. The cif, surname and state
 * fields are nullable, while the rest are required. The countryId property is written under the
 * JSON key country, so the property name and the key differ.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class BillingInfoRequest(
    @SerializedName(value = "company")
    val company: Boolean,

    @SerializedName(value = "cif")
    val cif: String?,

    @SerializedName(value = "name")
    val name: String,

    @SerializedName(value = "surname")
    val surname: String?,

    @SerializedName(value = "address")
    val address: String,

    @SerializedName(value = "city")
    val city: String,

    @SerializedName(value = "state")
    val state: String?,

    @SerializedName(value = "country")
    val countryId: String,

    @SerializedName(value = "zipCode")
    val zipCode: String,

    @SerializedName(value = "phone")
    val phone: String
)
