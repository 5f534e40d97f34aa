/*
 * Holds a list of schedule entities as a kotlinx.serialization data class.
 */
package bapi.response

import bapi.response.entity.ScheduleEntity2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic encoding uses the fixed serial name, not the Kotlin class name, and schedules is
 * required.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetSchedulesResponse")
data class GetSchedulesResponse(
    val schedules: List<ScheduleEntity2>
)
