/*
 * Exposes the repository's schedule stream as is, with no mapping or filtering; collectors must
 * handle null emissions as well as result values.
 */
package app.schedules.usecase

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger.schedule.ScheduleRepository
import kotlinx.coroutines.flow.Flow
import privorio.PrivorioSchedule

class GetSchedulesFlowUseCase(
    private val repository: ScheduleRepository,
) {
    /**
     * Failures arrive as PrivorioResult values, passed through unchanged.
     */
    fun schedulesFlow(): Flow<PrivorioResult<PrivorioException, List<PrivorioSchedule>>?> {
        return repository.observeSchedules()
    }
}
