/*
 * Fetches the schedules stored under the ALL_DAY feature level by asking the repository for that
 * type.
 */
package app.schedules.usecase

import charger.schedule.ScheduleRepository
import privorio.PrivorioFeatureLevel as ScheduleFeatureLevel

class GetAllDaySchedulesUseCase(
    private val repository: ScheduleRepository,
) {
    suspend fun getAllDaySchedules() = repository.getScheduleByType(
        ScheduleFeatureLevel.ALL_DAY
    )
}
