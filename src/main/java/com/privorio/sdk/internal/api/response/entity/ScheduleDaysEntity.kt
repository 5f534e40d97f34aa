/*
 * Gson reads a schedule's seven weekday flags into this class. Each lowercase day-name key fills a
 * property prefixed utc, and a day missing from the JSON reads as false.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ScheduleDaysEntity(
    @SerializedName(value = "monday") val utcMonday: Boolean,
    @SerializedName(value = "tuesday") val utcTuesday: Boolean,
    @SerializedName(value = "wednesday") val utcWednesday: Boolean,
    @SerializedName(value = "thursday") val utcThursday: Boolean,
    @SerializedName(value = "friday") val utcFriday: Boolean,
    @SerializedName(value = "saturday") val utcSaturday: Boolean,
    @SerializedName(value = "sunday") val utcSunday: Boolean
)
