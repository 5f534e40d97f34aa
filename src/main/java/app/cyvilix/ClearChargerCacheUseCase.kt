/*
 * Runs the repository's refreshStatus once per execute call, returning nothing.
 */
package app.cyvilix

import datasource.ScheduleRepository

class ClearChargerCacheUseCase(
    private val repository: ScheduleRepository
) {
    suspend fun execute() {
        repository.refreshStatus()
    }
}
