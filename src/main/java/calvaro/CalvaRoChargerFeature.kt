/*
 * Reads, adds, updates and deletes charger schedules behind the CalvaRoFeature interface, and
 * limits how many schedules a charger can hold. Each operation first asks AdvancedSchedulesChecker
 * whether advanced mode is on, and treats a failed or missing answer as core mode. That flag picks
 * the slot limit and the schedule filter, and it is passed to every charger command. Charger
 * commands come from the connection provider on each call, and a null provider result becomes
 * ChargerNotConnected. The charger id and time zone are read from the memory source each time they
 * are needed.
 */
package calvaro

import privorio.PrivorioSchedule
import privorio.ScheduleStatus
import privorio.Availability2
import app.privorio.connection.PrivorioConnectionProvider
import app.privorio.feature.FeatureSchedules
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.errors3.CheckError
import charger.schedules.CalvaRoAvailabilityChecker
import app.advancedschedules.AdvancedSchedulesChecker
import app.calvaro.CalvaRoFeature
import commands.RefreshingChargerCommands
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerFeatureNotAvailable
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerInvalidSchedule
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerNotConnected
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.isConnected

/**
 * Commands are fetched again in each method, so a charger that disconnects between calls is
 * reported as ChargerNotConnected and not as a stale handle.
 */
internal class CalvaRoChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val allSchedulesBapiAvailabilityChecker: FeatureSchedules,
    private val calvaRoFeatureTracker: ConnectivityConfig,
    private val calvaRoAvailabilityChecker: CalvaRoAvailabilityChecker,
    private val advancedSchedulesChecker: AdvancedSchedulesChecker
) : CalvaRoFeature {

    override suspend fun getSchedulingSettings(): PrivorioResult<CheckError, Availability2> {
        return calvaRoAvailabilityChecker.getAvailability()
    }

    override suspend fun getMaxNumberOfSchedules(): Int {
        // A failed availability check and a null value both count as core mode, so the limit falls
        // back to 4 and not 20.
        val advancedSchedules = advancedSchedulesChecker.getAvailability().valueOrNull?.isAvailable ?: false
        return if (advancedSchedules) {
            MAX_SCHEDULES_ADVANCED
        } else {
            MAX_SCHEDULES_CORE
        }
    }

    override suspend fun getSchedules(): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        // Both availability checks run before branching, even when only one result ends up being
        // used.
        val schedulesAvailable = allSchedulesBapiAvailabilityChecker.getAvailability()

        val advancedSchedules = advancedSchedulesChecker.getAvailability().valueOrNull?.isAvailable ?: false

        // The all-schedules endpoint takes priority. The legacy per-charger call is used only when
        // that endpoint is unavailable but scheduling settings still report a connection.
        return if (schedulesAvailable.valueOrNull?.isAvailable == true) {
            getAllSchedules(advancedSchedules)
        } else if (getSchedulingSettings().isConnected()) {
            getSchedulesLegacy(advancedSchedules)
        } else {
            ChargerFeatureNotAvailable.toFailure()
        }
    }

    /**
     * A failure from the command is re-wrapped with its error unchanged. Only a success is
     * filtered down to the schedules that match the current mode.
     */
    private suspend fun getSchedulesLegacy(advancedSchedules: Boolean): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        return featuresRepository
            .getChargerCommands()
            ?.getSchedules(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.timeZone, advancedSchedules)
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                    is PrivorioResult.Success -> PrivorioResult.success(
                        result.value.filter { schedule ->
                            schedule.matchesScheduleMode(advancedSchedules)
                        }
                    )
                }
            } ?: ChargerNotConnected.toFailure()
    }

    /**
     * This mirrors getSchedulesLegacy but calls getAllSchedules on the commands. The result is
     * filtered by the same mode rule.
     */
    private suspend fun getAllSchedules(advancedSchedules: Boolean): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        return featuresRepository.getChargerCommands()
            ?.getAllSchedules(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.timeZone, advancedSchedules)
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                    is PrivorioResult.Success -> PrivorioResult.success(
                        result.value
                            .filter { schedule ->
                                schedule.matchesScheduleMode(advancedSchedules)
                            }
                    )
                }
            } ?: ChargerNotConnected.toFailure()
    }

    // Advanced mode keeps enabled schedules, core mode keeps active ones
    private fun PrivorioSchedule.matchesScheduleMode(advancedSchedules: Boolean) =
        when (advancedSchedules) {
            true -> enabled == ScheduleStatus.ENABLED
            false -> active
        }

    override suspend fun addSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, PrivorioSchedule> {
        // Returns before any availability or slot check when there are no commands, so a
        // disconnected charger never triggers a schedule fetch.
        val addScheduleCommand = featuresRepository.getChargerCommands() ?: return ChargerNotConnected.toFailure()

        val advancedSchedules = advancedSchedulesChecker.getAvailability().valueOrNull?.isAvailable ?: false

        // The slot lookup runs only after the validity check passes. It fetches the schedules
        // again, so adding costs a full read.
        val remainingIds: PrivorioResult<SdkInternalError, List<Int>> =
            when (val availability = isAddOrUpdateScheduleAvailable(schedule, advancedSchedules)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(availability.error)
                is PrivorioResult.Success -> getRemainingIds(advancedSchedules)
            }

        val addResult: PrivorioResult<SdkInternalError, PrivorioSchedule> = when (remainingIds) {
            is PrivorioResult.Failure -> PrivorioResult.failure(remainingIds.error)
            is PrivorioResult.Success -> {
                // Picks the lowest free slot. For example, in core mode with scheduleIds 0 and 2
                // already used, the remaining list is [1, 3] and the new schedule gets id 1.
                val newSchedule = schedule.copy(id = remainingIds.value.first())
                addScheduleCommand.addSchedule(
                    memoryJalraNiaSource.chargerId,
                    newSchedule,
                    memoryJalraNiaSource.timeZone,
                    advancedSchedules
                )
            }
        }

        // A failure at any earlier step, whether the check, the slot lookup or the add itself,
        // comes out here as the final failure.
        val addedSchedule = when (addResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(addResult.error)
            is PrivorioResult.Success -> addResult.value
        }

        // Only refreshing command sets trigger a reload. Other sets return the added schedule
        // straight away.
        if (addScheduleCommand !is RefreshingChargerCommands) {
            return addedSchedule.toSuccess()
        }

        // Reload the schedules, then return the added schedule unless the reload failed
        return when (val schedules = getSchedules()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(schedules.error)
            is PrivorioResult.Success -> PrivorioResult.success(addedSchedule)
        }
    }

    /**
     * Unlike add and update, delete does not require the schedule to be active in core mode. It
     * only checks that scheduling settings report a connection.
     */
    override suspend fun deleteSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, Unit> {
        val advancedSchedules = advancedSchedulesChecker.getAvailability().valueOrNull?.isAvailable ?: false

        if (!getSchedulingSettings().isConnected()) {
            return ChargerFeatureNotAvailable.toFailure()
        }

        return featuresRepository.getChargerCommands()?.deleteSchedule(
            memoryJalraNiaSource.chargerId,
            schedule,
            memoryJalraNiaSource.timeZone,
            advancedSchedules
        ) ?: ChargerNotConnected.toFailure()
    }

    override suspend fun updateSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, Unit> {
        val advancedSchedules = advancedSchedulesChecker.getAvailability().valueOrNull?.isAvailable ?: false

        // This when is used only for its early return on failure. The Unit value of a success is
        // discarded.
        when (val availability = isAddOrUpdateScheduleAvailable(schedule, advancedSchedules)) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(availability.error)
            is PrivorioResult.Success -> availability.value
        }

        return featuresRepository.getChargerCommands()?.updateSchedule(
            memoryJalraNiaSource.chargerId,
            schedule,
            memoryJalraNiaSource.timeZone,
            advancedSchedules
        ) ?: ChargerNotConnected.toFailure()
    }

    /**
     * Add and update share this gate. It fails with ChargerFeatureNotAvailable when scheduling
     * settings are not connected. In core mode it also fails with ChargerInvalidSchedule when the
     * schedule is inactive.
     */
    private suspend fun isAddOrUpdateScheduleAvailable(
        schedule: PrivorioSchedule,
        advancedSchedules: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        if (!getSchedulingSettings().isConnected()) {
            return ChargerFeatureNotAvailable.toFailure()
        }
        // Advanced mode accepts both active and inactive schedules.
        return if (advancedSchedules || schedule.active) {
            Unit.toSuccess()
        } else {
            ChargerInvalidSchedule.toFailure()
        }
    }

    /**
     * The schedules reach this point already filtered by mode, so a schedule hidden by the filter
     * does not block its slot number.
     */
    private suspend fun getRemainingIds(advancedSchedules: Boolean): PrivorioResult<SdkInternalError, List<Int>> {
        val scheduleIds = when (val schedules = getSchedules()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(schedules.error)
            is PrivorioResult.Success -> schedules.value.map { schedule -> schedule.scheduleId }
        }
        val maxSchedules = if (advancedSchedules) {
            MAX_SCHEDULES_ADVANCED
        } else {
            MAX_SCHEDULES_CORE
        }
        // The candidate slots are 0 to 3 in core mode and 0 to 19 in advanced mode. Only numbers
        // not already used as a scheduleId are kept.
        val remainingIds = (0 until maxSchedules)
            .filter { !scheduleIds.contains(it) }
        // When every slot is taken, for example four schedules in core mode, the add fails with
        // ChargerInvalidSchedule.
        return if (remainingIds.isNotEmpty()) {
            remainingIds.toSuccess()
        } else {
            ChargerInvalidSchedule.toFailure()
        }
    }

    companion object {
        /**
         * This limit also sets the range of slot ids that getRemainingIds hands out.
         */
        private const val MAX_SCHEDULES_CORE = 4
        private const val MAX_SCHEDULES_ADVANCED = 20
    }
}
