package mapping

import mapper.ScheduleMapper.toApiRequests
import com.privorio.sdk.internal.api.request.ScheduleApiRequestEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity

/**
 * Builds the request entries for the cached schedules.
 */
internal object Event {
    fun fromSchedules(schedules: List<ChargerScheduleEntity>): List<ScheduleApiRequestEntity> =
        schedules.toApiRequests()
}
