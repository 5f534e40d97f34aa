package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * enable, start and stop are Strings, not Boolean or numeric types. name, ulid,
 * timestampInSeconds, repeat and target are nullable.
 */
data class ScheduleEntity(
    @c_2(value = "id") val id: Int,
    @c_2(value = "start") val utcStart: String,
    @c_2(value = "stop") val utcStop: String,
    @c_2(value = "days") val utcDays: ScheduleDaysEntity,
    @c_2(value = "enable") val enable: String,
    @c_2(value = "max_charging_time") val maxChargingTime: Int,
    @c_2(value = "type") val type: Int,
    @c_2(value = "name") val name: String?,
    @c_2(value = "uid") val ulid: String?,
    @c_2(value = "created_at") val timestampInSeconds: Long?,
    @c_2(value = "max_current") val maxChargingCurrent: Int,
    @c_2(value = "repeat") val repeat: Int?,
    @c_2(value = "target") val target: TargetEntity?
)
