/*
 * Keeps the latest schedule load outcome in a state flow, which is null until something is loaded
 * or after clear. updateState swaps in a whole outcome, while the add, remove and update methods
 * change only a value that is already present and publish a fresh success list.
 */
package charger.schedules.datasource

import app.error4.AppException as DomainException
import app.util5.replaceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.result.OperationResult as Outcome
import app.result.success
import privorio.PrivorioSchedule as ChargerSchedule

class ScheduleCache {

    /**
     * Null means nothing has been loaded yet or the cache was cleared.
     */
    private val schedulesState =
        MutableStateFlow<Outcome<DomainException, List<ChargerSchedule>>?>(null)

    val schedules: Flow<Outcome<DomainException, List<ChargerSchedule>>?>
        get() = schedulesState

    fun addSchedule(schedule: ChargerSchedule) {
        // Does nothing when there is no state or valueOrNull gives null, so an add made before a
        // successful load is lost.
        schedulesState.value?.valueOrNull?.also { schedules ->
            val result = success(schedules + schedule)
            schedulesState.value = result
        }
    }

    fun clear() {
        schedulesState.value = null
    }

    fun removeSchedule(schedule: ChargerSchedule) {
        val currentSchedules = schedulesState.value?.valueOrNull

        // Acts only if some cached schedule has the same scheduleId; removeIf then drops every
        // entry with that id.
        if (currentSchedules?.find { it.scheduleId == schedule.scheduleId } != null) {
            currentSchedules.toMutableList().also { schedules ->
                schedules.removeIf(
                    {
                        it.scheduleId == schedule.scheduleId
                    }
                )
                val result = success(schedules)
                schedulesState.value = result
            }
        }
    }

    fun updateState(result: Outcome<DomainException, List<ChargerSchedule>>) {
        schedulesState.value = result
    }

    fun updateSchedule(schedule: ChargerSchedule) {
        val currentSchedules = schedulesState.value?.valueOrNull
        val scheduleInCache = currentSchedules?.find { it.scheduleId == schedule.scheduleId }

        // Replaces the cached instance found by id; an unknown id leaves the state untouched
        // rather than appending.
        if (scheduleInCache != null) {
            currentSchedules.toMutableList().also { schedules ->
                schedules.replaceItem(scheduleInCache, schedule)
                val result = success(schedules)
                schedulesState.value = result
            }
        }
    }
}
