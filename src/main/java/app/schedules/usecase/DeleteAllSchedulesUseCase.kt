/*
 * Removes every stored schedule from the repository when it runs as a disconnection action.
 */
package app.schedules.usecase

import charger.schedule.ScheduleRepository
import connectivity2.DisconnectionAction

class DeleteAllSchedulesUseCase(
    private val schedulesRepository: ScheduleRepository
) : DisconnectionAction {

    override suspend operator fun invoke() {
        schedulesRepository.clearSchedules()
    }
}
