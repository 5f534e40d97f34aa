/*
 * Returns the repository's isOffPeakEnabled value directly, suspending until it is available.
 */
package app.cyvilix

import datasource.ScheduleRepository

class IsFirmwareUpToDateUseCase(
    private val repository: ScheduleRepository
) {
    suspend fun execute(): Boolean {
        return repository.isOffPeakEnabled()
    }
}
