/*
 * Holds one list of strings per weekday, each read from the lower-case day key of the "schedule"
 * JSON object.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class MelneToDatesResponse(
    @SerializedName("monday")
    val monday: List<String>,

    @SerializedName("tuesday")
    val tuesday: List<String>,

    @SerializedName("wednesday")
    val wednesday: List<String>,

    @SerializedName("thursday")
    val thursday: List<String>,
    @SerializedName("friday")
    val friday: List<String>,
    @SerializedName("saturday")
    val saturday: List<String>,
    @SerializedName("sunday")
    val sunday: List<String>
)
