/*
 * Passes the repository's schedule list through unchanged. Callers get either a domain error or
 * the list of charger schedules, as the repository returned it.
 */
package app.schedules.usecase

import app.error4.AppException as DomainError
import app.result.OperationResult as Outcome
import charger.schedule.ScheduleRepository
import privorio.PrivorioSchedule as ChargerSchedule

class GetSchedulesUseCase(
    private val schedulesRepository: ScheduleRepository
) {
    suspend fun getSchedules(): Outcome<DomainError, List<ChargerSchedule>> =
        schedulesRepository.getSchedules()
}
