/*
 * Gson request body pairing a charger's serial number and PUK with a country code; state and time
 * zone are nullable, the rest required.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class GalteRoRequest(
    @SerializedName("serial")
    private val chargerSerialNumber: String,
    @SerializedName("puk")
    private val chargerPuk: String,
    @SerializedName("country")
    private val countryCode: String,
    @SerializedName("state")
    private val state: String?,
    @SerializedName("timezone")
    private val timeZone: String?
)
