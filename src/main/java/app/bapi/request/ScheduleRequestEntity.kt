/*
 * Serializable body for one schedule: four properties use short JSON keys through SerialName, and
 * target nests a TargetRequestEntity.
 */
package app.bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable properties default to null, so callers can leave them out when building an instance.
 */
@Serializable
data class ScheduleRequestEntity(
    @SerialName("sid")
    val scheduleId: Int,
    @SerialName("start")
    val utcStart: Int,
    @SerialName("stop")
    val utcStop: Int,
    @SerialName("days")
    val utcDays: List<Int>,
    @SerialName("mcr")
    val maxChargingCurrent: Int? = null,
    val type: Int,
    val name: String? = null,
    val ulid: String? = null,
    val timestamp: Long? = null,
    val enabled: Int,
    val target: TargetRequestEntity,
    val repeat: Int
)
