/*
 * Hands the given schedule to the repository's deleteSchedule and returns that result unchanged,
 * with no checks of its own.
 */
package app.schedules.usecase

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger.schedule.ScheduleRepository
import privorio.PrivorioSchedule

class SaveScheduleUseCase(
    private val schedulesRepository: ScheduleRepository
) {
    suspend operator fun invoke(params: PrivorioSchedule): PrivorioResult<PrivorioException, Unit> {
        return schedulesRepository.deleteSchedule(params)
    }
}
