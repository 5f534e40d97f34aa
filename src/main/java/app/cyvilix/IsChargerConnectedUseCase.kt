/*
 * Returns the repository's isDischargeEnabled value directly, suspending until it is available.
 */
package app.cyvilix

import datasource.ScheduleRepository

class IsChargerConnectedUseCase(
    private val repository: ScheduleRepository
) {
    suspend fun execute(): Boolean {
        return repository.isDischargeEnabled()
    }
}
