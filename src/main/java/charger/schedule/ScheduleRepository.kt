/*
 * Declares the operations for observing, counting, reading and changing charger schedules. Every
 * result is an OperationResult whose first type argument is AppException.
 */
package charger.schedule

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import kotlinx.coroutines.flow.Flow
import privorio.PrivorioFeatureLevel as ChargerFeatureLevel
import privorio.PrivorioSchedule as ChargerSchedule

interface ScheduleRepository {
    /**
     * The flow's element is nullable, so collectors must handle a null emission as well as a
     * result.
     */
    fun observeSchedules(): Flow<AppResult<AppException, List<ChargerSchedule>>?>
    suspend fun clearSchedules()

    suspend fun getScheduleCount(): AppResult<AppException, Int>
    suspend fun getSchedules(): AppResult<AppException, List<ChargerSchedule>>
    suspend fun getScheduleByType(type: ChargerFeatureLevel): AppResult<AppException, Availability>
    /**
     * Only createSchedule returns a schedule; updateSchedule and deleteSchedule return Unit.
     */
    suspend fun createSchedule(schedule: ChargerSchedule): AppResult<AppException, ChargerSchedule>
    suspend fun updateSchedule(schedule: ChargerSchedule): AppResult<AppException, Unit>
    suspend fun deleteSchedule(schedule: ChargerSchedule): AppResult<AppException, Unit>
}
