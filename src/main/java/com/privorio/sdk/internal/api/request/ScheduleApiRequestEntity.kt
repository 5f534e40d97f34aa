/*
 * Carries one charger schedule for upload, and several Kotlin names differ from their JSON keys:
 * position is sent as id, ulid as uid, timestampInSeconds as created_at and maxCurrent as
 * max_current.
 */
package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import com.google.gson.annotations.SerializedName

data class ScheduleApiRequestEntity(
    @SerializedName("id")
    val position: Long,
    @SerializedName("chargerId")
    val chargerId: Long,
    @SerializedName("start")
    val utcStartTime: String,
    @SerializedName("stop")
    val utcEndTime: String,
    @SerializedName("days")
    val utcDays: ChargerScheduleDaysEntity,
    @SerializedName("max_current")
    val maxCurrent: Long,
    @SerializedName("enable")
    val enabled: Boolean,
    @SerializedName("type")
    val type: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("uid")
    val ulid: String?,
    @SerializedName("created_at")
    val timestampInSeconds: Long?,
    @SerializedName("repeat")
    val repeat: Int?,
    @SerializedName("target")
    val target: TargetApiEntity?
) {

    /**
     * Boolean constants for the enabled flag; NOT_AVAILABLE has the same value as DISABLED, so the
     * two cannot be told apart once serialized.
     */
    companion object {
        const val ENABLED = true
        const val DISABLED = false
        const val NOT_AVAILABLE = false
    }

}
