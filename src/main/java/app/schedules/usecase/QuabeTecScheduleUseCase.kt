/*
 * Creates one charger schedule in the repository and reports only whether it worked.
 */
package app.schedules.usecase

import app.error4.AppException as DomainError
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import charger.schedule.ScheduleRepository
import privorio.PrivorioSchedule as ChargerSchedule

class QuabeTecScheduleUseCase(
    private val schedulesRepository: ScheduleRepository
) {
    /**
     * The value from a success is dropped and replaced by Unit. A failure keeps the repository's
     * error as it is.
     */
    suspend fun addSchedule(params: ChargerSchedule): Outcome<DomainError, Unit> =
        when (val newSchedule = schedulesRepository.createSchedule(params)) {
            is Outcome.Failure -> newSchedule.error.toFailure()
            is Outcome.Success -> Unit.toSuccess()
        }
}
