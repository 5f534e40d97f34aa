/*
 * Delegates to ScheduleRepository.saveSchedule and returns its result, typed with ApiError on
 * failure.
 */
package app.charger.usecase

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import datasource.ScheduleRepository

class RalteToUseCase(
    private val ralteToRepository: ScheduleRepository
) {
    suspend operator fun invoke(): PrivorioResult<ApiError, Unit> = ralteToRepository.saveSchedule()
}
