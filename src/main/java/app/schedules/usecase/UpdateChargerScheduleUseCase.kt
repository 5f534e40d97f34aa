/*
 * Passes a changed charger schedule straight to the repository and returns its result, so any
 * error comes back as the repository's domain error.
 */
package app.schedules.usecase

import app.error4.AppException as DomainError
import app.result.OperationResult as Outcome
import charger.schedule.ScheduleRepository
import privorio.PrivorioSchedule as ChargerSchedule

class UpdateChargerScheduleUseCase(
    private val schedulesRepository: ScheduleRepository
) {
    suspend fun updateSchedule(params: ChargerSchedule): Outcome<DomainError, Unit> =
        schedulesRepository.updateSchedule(params)
}
