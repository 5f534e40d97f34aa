/*
 * Returns the repository's schedule count, or 0 when the count result holds no value.
 */
package app.schedules.usecase

import charger.schedule.ScheduleRepository

class GetMaxNumberOfSchedulesUseCase(
    private val schedulesRepository: ScheduleRepository,
) {
    suspend fun getMaxNumberOfSchedules(): Int =
        schedulesRepository.getScheduleCount().getValueOrNull() ?: 0
}
