/*
 * Runs the repository's syncSchedules once per execute call, returning nothing.
 */
package app.cyvilix

import datasource.ScheduleRepository

class ResetCyviLix(
    private val repository: ScheduleRepository
) {
    suspend fun execute() {
        repository.syncSchedules()
    }
}
