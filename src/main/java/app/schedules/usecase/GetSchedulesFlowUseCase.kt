package app.schedules.usecase

import app.error4.PrivorioException
import app.result.PrivorioResult
import charger.schedule.ScheduleRepository
import kotlinx.coroutines.flow.Flow
import privorio.PrivorioSchedule

class GetSchedulesFlowUseCase(
    private val repository: ScheduleRepository,
) {
    /**
     * Failures arrive as PrivorioResult values, passed through unchanged.
     */
    fun schedulesFlow(): Flow<PrivorioResult<PrivorioException, List<PrivorioSchedule>>> {
        return repository.observeSchedules()
    }
}
