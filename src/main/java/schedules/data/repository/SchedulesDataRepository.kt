/*
 * Puts an SDK data source and an in-memory schedule cache behind the ScheduleRepository contract.
 * Reads for counts and availability go straight to the SDK. getSchedules pushes its whole result
 * into the cache, failures included, and observeSchedules exposes the cache's flow. Create, delete
 * and update call the SDK first and change the cache only on Success, so a failed call leaves
 * observed data unchanged.
 */
package schedules.data.repository

import app.charger.model.Availability
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as DataResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import privorio.PrivorioFeatureLevel as ChargerFeatureLevel
import privorio.PrivorioSchedule as ChargerSchedule
import charger.schedule.ScheduleRepository
import charger.schedules.datasource.ScheduleCache
import charger.schedules.datasource.SchedulesSdkDataSource
import kotlinx.coroutines.flow.Flow

internal class SchedulesDataRepository(
    private val schedulesDataSource: SchedulesSdkDataSource,
    private val cacheSchedulesDataSource: ScheduleCache,
    private val availabilityMapper: AvailabilityMapper
) : ScheduleRepository {

    override suspend fun getSchedules(): DataResult<AppException, List<ChargerSchedule>> {
        // The cache receives the result as-is, so observers can see a Failure as well as a list.
        return schedulesDataSource.getSchedules().also {
            cacheSchedulesDataSource.updateState(it)
        }
    }

    override suspend fun getScheduleCount(): DataResult<AppException, Int> {
        return schedulesDataSource.getMaxNumberOfSchedules()
    }

    override suspend fun getScheduleByType(
        type: ChargerFeatureLevel
    ): DataResult<AppException, Availability> {
        // An SDK failure passes through with its error, while a success is turned into
        // Availability by the mapper, which returns its own result.
        return when (val availability = schedulesDataSource.getSchedulesAvailability(type)) {
            is Failure -> DataResult.failure(availability.error)
            is Success -> availabilityMapper.map(availability.value)
        }
    }

    /**
     * The element type is nullable, so collectors must handle a null state coming from the cache.
     */
    override fun observeSchedules(): Flow<DataResult<AppException, List<ChargerSchedule>>?> {
        return cacheSchedulesDataSource.schedules
    }

    override suspend fun createSchedule(
        schedule: ChargerSchedule,
    ): DataResult<AppException, ChargerSchedule> {
        return when (val result = schedulesDataSource.addSchedule(schedule)) {
            is Success -> result.also { cacheSchedulesDataSource.addSchedule(schedule) }
            is Failure -> result
        }
    }

    override suspend fun clearSchedules() {
        // Only the cache is cleared, and no SDK call is made.
        cacheSchedulesDataSource.clear()
    }

    override suspend fun deleteSchedule(schedule: ChargerSchedule): DataResult<AppException, Unit> {
        return when (val result = schedulesDataSource.deleteSchedule(schedule)) {
            is Success -> result.also { cacheSchedulesDataSource.removeSchedule(schedule) }
            is Failure -> result
        }
    }

    override suspend fun updateSchedule(schedule: ChargerSchedule): DataResult<AppException, Unit> {
        return when (val result = schedulesDataSource.updateSchedule(schedule)) {
            is Success -> result.also { cacheSchedulesDataSource.updateSchedule(schedule) }
            is Failure -> result
        }
    }
}
