/*
 * Contract for persisting one charger schedule tagged with a schedules sync id.
 */
package app.cache2

import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity

interface ChargerScheduleDataSource {
    suspend fun saveSchedule(
        schedule: ChargerScheduleEntity,
        schedulesSyncId: String
    )
}
