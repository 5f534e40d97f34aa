/*
 * Gson reads one schedule into this class. Its start and stop times arrive as strings, its
 * weekdays as a nested ScheduleDaysEntity, and its optional target as a TargetEntity.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: uid fills ulid, created_at fills timestampInSeconds
 * and max_current fills maxChargingCurrent. The enable value stays a String and is not parsed to a
 * Boolean.
 */
data class ScheduleEntity(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "start") val utcStart: String,
    @SerializedName(value = "stop") val utcStop: String,
    @SerializedName(value = "days") val utcDays: ScheduleDaysEntity,
    @SerializedName(value = "enable") val enable: String,
    @SerializedName(value = "max_charging_time") val maxChargingTime: Int,
    @SerializedName(value = "type") val type: Int,
    @SerializedName(value = "name") val name: String?,
    @SerializedName(value = "uid") val ulid: String?,
    @SerializedName(value = "created_at") val timestampInSeconds: Long?,
    @SerializedName(value = "max_current") val maxChargingCurrent: Int,
    @SerializedName(value = "repeat") val repeat: Int?,
    @SerializedName(value = "target") val target: TargetEntity?
)
