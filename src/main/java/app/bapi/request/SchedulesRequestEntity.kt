/*
 * Wraps a list of ScheduleRequestEntity under a single schedules JSON key.
 */
package app.bapi.request

import kotlinx.serialization.Serializable

@Serializable
data class SchedulesRequestEntity(
    val schedules: List<ScheduleRequestEntity>
)
