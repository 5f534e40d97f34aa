/*
 * Reads the reply's "timezones" array as a list of time zone strings.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class GetAvailableTimeZonesResponse(
    @SerializedName("timezones")
    val availableTimeZones: List<String>
)
