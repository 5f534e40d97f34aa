package app.cyvilix

import app.ralrofen.RalroFen
import app.result.OperationResult as AppResult
import datasource.ScheduleRepository

class SyncJalraNiaUseCase(
    private val repository: ScheduleRepository
) {
    /**
     * Result is whatever deleteSchedule returns; RalroFen failures pass through.
     */
    suspend fun execute(): AppResult<RalroFen, Unit> {
        return repository.deleteSchedule()
    }
}
