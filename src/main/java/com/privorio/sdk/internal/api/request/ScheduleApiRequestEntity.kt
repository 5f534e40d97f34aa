package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import m9.c_2

/**
 * Some property names differ from their annotation keys (position with "id", ulid with "uid",
 * timestampInSeconds with "created_at"), so rename with care.
 */
internal data class ScheduleApiRequestEntity(
    @c_2("id")
    val position: Long,
    @c_2("chargerId")
    val chargerId: Long,
    @c_2("start")
    val utcStartTime: String,
    @c_2("stop")
    val utcEndTime: String,
    @c_2("days")
    val utcDays: ChargerScheduleDaysEntity,
    @c_2("max_current")
    val maxCurrent: Long,
    @c_2("enable")
    val enabled: Boolean,
    @c_2("type")
    val type: Long,
    @c_2("name")
    val name: String?,
    @c_2("uid")
    val ulid: String?,
    @c_2("created_at")
    val timestampInSeconds: Long?,
    @c_2("repeat")
    val repeat: Int?,
    @c_2("target")
    val target: TargetApiEntity?
) {

    companion object {
        const val ENABLED = true
        const val DISABLED = false
        /**
         * Same value as DISABLED, so an enabled flag set from it can't be told apart from a
         * disabled one.
         */
        const val NOT_AVAILABLE = false
    }

}
