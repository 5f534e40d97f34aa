/*
 * Gson model of a schedule's weekday selection: one Boolean per day, read from plain weekday keys
 * into fields carrying a utc prefix.
 */
package com.privorio.sdk.internal.cache.data.entity

import com.google.gson.annotations.SerializedName

data class ChargerScheduleDaysEntity(
    @SerializedName("monday") val utcMonday: Boolean,
    @SerializedName("tuesday") val utcTuesday: Boolean,
    @SerializedName("wednesday") val utcWednesday: Boolean,
    @SerializedName("thursday") val utcThursday: Boolean,
    @SerializedName("friday") val utcFriday: Boolean,
    @SerializedName("saturday") val utcSaturday: Boolean,
    @SerializedName("sunday") val utcSunday: Boolean
)
