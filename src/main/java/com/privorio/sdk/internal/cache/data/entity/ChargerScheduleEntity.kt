package com.privorio.sdk.internal.cache.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Class representing all the values of a schedule charger entity.
 * @param ENABLED_NOT_AVAILABLE: Enable value when no schedule is available.
 * @param ENABLED_DISABLED: Schedule is disabled.
 * @param ENABLED_ENABLED: Schedule is enabled.
 * @param position: position of this schedule.
 * @param chargerId: id of the charger.
 * @param utcStartTime: UTC start time of the schedule.
 * @param utcEndTime: UTC end time of the schedule.
 * @param utcDays: days that the schedule will be enabled .
 * @param enabled: enabled value.
 * @param type: schedule type value.
 * @param name: Name of the schedule
 * @param ulid: ULID of the schedule
 * @param timestamp: Timestamp of the schedule
 */
data class ChargerScheduleEntity (
    @SerializedName("id") val position: Long,
    @SerializedName("chargerId") val chargerId: Long,
    @SerializedName("start") val utcStartTime: String,
    @SerializedName("stop") val utcEndTime: String,
    @SerializedName("days") val utcDays: ChargerScheduleDaysEntity,
    @SerializedName("enable") val enabled: Long,
    @SerializedName("type") val type: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("ulid") val ulid: String?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("max_current") val maxCurrent: Long,
    @SerializedName("target") val target: ChargerTargetEntity?,
    @SerializedName("repeat") val repeat: Int?
) {
    /**
     * Allowed values of the enable field. It is a Long, not a Boolean, so a third state, -1, can
     * mark that no schedule is available.
     */
    companion object {
        /**
         * Negative value kept apart from 0, so a missing schedule is not read as a disabled one.
         */
        const val ENABLED_NOT_AVAILABLE = -1L
        const val ENABLED_DISABLED = 0L
        const val ENABLED_ENABLED = 1L
    }
}
