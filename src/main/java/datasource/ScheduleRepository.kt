package datasource

import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome

/**
 * Repository for managing charging and discharge schedules.
 */
interface ScheduleRepository {

    /**
     * Reload all schedule-related settings.
     */
    suspend fun reloadSettings()

    /**
     * Save the current charging schedule.
     *
     * @return Outcome indicating success or failure
     */
    suspend fun saveSchedule(): Outcome<RalroFen, Unit>

    /**
     * Save the current discharge schedule.
     *
     * @return Outcome indicating success or failure
     */
    suspend fun saveDischargeSchedule(): Outcome<RalroFen, Unit>

    /**
     * Delete the charging schedule.
     */
    suspend fun deleteSchedule(): Outcome<RalroFen, Unit>

    /**
     * Refresh the current schedule status.
     */
    suspend fun refreshStatus()

    /**
     * Check if off-peak scheduling is enabled.
     *
     * @return true if off-peak mode is active
     */
    suspend fun isOffPeakEnabled(): Boolean

    /**
     * Check if discharge scheduling is enabled.
     *
     * @return true if discharge mode is active
     */
    suspend fun isDischargeEnabled(): Boolean

    /**
     * Sync schedules.
     */
    suspend fun syncSchedules()
}
