/*
 * Forwards to the repository's discharge-schedule save and returns its result unchanged, so
 * success and errors pass straight through.
 */
package app.charger.usecase

import app.error.ApiError
import app.result.OperationResult
import datasource.ScheduleRepository

class RalteToUseCase2(
    private val ralteToRepository: ScheduleRepository,
) {
    suspend operator fun invoke(): OperationResult<ApiError, Unit> {
        return ralteToRepository.saveDischargeSchedule()
    }

}
