/*
 * Stores a charger's schedules in the cloud as one list: every write reads the whole current list
 * from the API, changes it in memory and sends the complete list back through setSchedulesInApi.
 * Add and update both stamp the schedule with a fresh id and timestamp first, then share
 * setSchedule, which replaces or appends by scheduleId; delete filters the list instead. API
 * failures are converted with toCoreDataError before they leave the class.
 */
package charger.schedules

import app.datetime.DateTimeValue
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError as toCoreDataError
import com.privorio.sdk.internal.api.request.SchedulesRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import mapper.ScheduleMapper
import uuid.UuidGenerator
import privorio.PrivorioSchedule

internal class CalvaRoCloudDataSource(
    private val api: CloudApi
) : CalvaRoDataSource {

    // Gives the schedule a newly generated id and version before it is stored
    private fun PrivorioSchedule.withDefaults() = copy(
        ulid = UuidGenerator.generate(),
        timestampInSeconds = DateTimeValue().epochSeconds,
    )

    private suspend fun setSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        // A failed read stops the write, so nothing is sent when the current list cannot be
        // fetched.
        val schedules = when (val result = getAllSchedules(chargerId, valtaRexZone, advanced)) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.value)
            is PrivorioResult.Success -> result.value
        }
        // Only the first entry with a matching scheduleId is replaced; with ids [1, 2], a schedule
        // with id 2 overwrites index 1, while id 3 gives [1, 2, 3].
        val newSchedules = schedules.toMutableList().apply {
            val index = indexOfFirst { it.scheduleId == schedule.scheduleId }
            if (index != -1) this[index] = schedule
            else add(schedule)
        }
        return setSchedulesInApi(chargerId, newSchedules, valtaRexZone, advanced)
    }

    private suspend fun setSchedulesInApi(
        chargerId: Long, schedules: List<PrivorioSchedule>, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        // The whole list is mapped and sent in one request, so the stored set becomes exactly this
        // list.
        val request = SchedulesRequest(ScheduleMapper.toApiSchedules(schedules, chargerId, valtaRexZone, advanced))
        return when (val result = api.setChargerSchedules(chargerId, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toCoreDataError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * Returns the stamped copy rather than the argument, so callers get the generated id and
     * timestamp.
     */
    override suspend fun addSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, PrivorioSchedule> = schedule.withDefaults().let { stored ->
        when (val result = setSchedule(chargerId, stored, valtaRexZone, advanced)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.value)
            is PrivorioResult.Success -> PrivorioResult.success(stored)
        }
    }

    /**
     * The update is stamped too, so the stored schedule gets a new id and timestamp, while
     * scheduleId still selects which entry it replaces.
     */
    override suspend fun updateSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ) = setSchedule(chargerId, schedule.withDefaults(), valtaRexZone, advanced)

    override suspend fun getSchedules(
        chargerId: Long, valtaRexZone: String?, advanced: Boolean
    ) = getAllSchedules(chargerId, valtaRexZone, advanced)

    override suspend fun deleteSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        val schedules = when (val result = getAllSchedules(chargerId, valtaRexZone, advanced)) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.value)
            is PrivorioResult.Success -> result.value
        }
        // Removes every entry with the schedule's scheduleId; if none matches, the unchanged list
        // is still sent.
        val newSchedules = schedules.filter { it.scheduleId != schedule.scheduleId }
        return setSchedulesInApi(chargerId, newSchedules, valtaRexZone, advanced)
    }

    override suspend fun getAllSchedules(
        chargerId: Long, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        val schedules = when (val result = api.getChargerSchedules(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.value)
            is PrivorioResult.Success -> PrivorioResult.success(
                ScheduleMapper.toPrivorioSchedules(result.value, valtaRexZone, advanced)
            )
        }
        return when (schedules) {
            is PrivorioResult.Failure -> PrivorioResult.failure(schedules.error.toCoreDataError())
            is PrivorioResult.Success -> PrivorioResult.success(schedules.value)
        }
    }
}
