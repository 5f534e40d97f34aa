package app.charger.feature2

import app.errors3.CheckError
import app.errors3.DiagnosticsError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.PrivorioFeatureLevel as FeatureLevel
import privorio.PrivorioSchedule as Schedule

/**
 * Public API for charger schedule.
 */
public interface ScheduleFeature {


    /**
     * Gets the availability of the given schedule type.
     *
     * @param type schedule type to check
     */
    public suspend fun setScheduleType(
            type: FeatureLevel
    ): SdkResult<CheckError, Availability>

    /**
     * Gets the number of schedules a charger can contain.
     */
    public suspend fun getScheduleCount(): Int

    /**
     * Gets the list of all schedules of the charger.
     */
    public suspend fun getScheduleList(): SdkResult<DiagnosticsError, List<Schedule>>

    /**
     * Adds a schedule.
     *
     * @param schedule the schedule to add.
     */
    public suspend fun addSchedule(
        schedule: Schedule
    ): SdkResult<DiagnosticsError, Unit>

    /**
     * Deletes a schedule.
     *
     * @param schedule the schedule to delete.
     */
    public suspend fun deleteSchedule(
        schedule: Schedule
    ): SdkResult<DiagnosticsError, Unit>

    /**
     * Updates a schedule.
     *
     * @param schedule the schedule to update.
     */
    public suspend fun updateSchedule(
        schedule: Schedule
    ): SdkResult<DiagnosticsError, Unit>

    /**
     * Gets a specific schedule.
     *
     * @param schedule the schedule to retrieve.
     */
    public suspend fun getSchedule(
        schedule: Schedule
    ): SdkResult<DiagnosticsError, Schedule>
}
