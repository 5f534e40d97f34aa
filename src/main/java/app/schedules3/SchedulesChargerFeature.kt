/*
 * Runs charger scheduling through the charger feature object, and converts each SDK failure into a
 * diagnostics error with the schedule error mapper. Add and update first check admin rights, then
 * adapt the schedule to the charger's mode support before sending it. Reads rewrite currents the
 * charger can't apply to ChargingCurrent.One. Mode support comes from the advanced-schedules and
 * discharge availability checks, which are asked again on every call. getSchedule searches the
 * result of getScheduleList, so the schedule it returns has had the same current fallback applied.
 */
package app.schedules3

import kotlinx.coroutines.CoroutineScope
import app.advancedschedules.AdvancedSchedulesChecker
import app.alldayschedules.AllDaySchedulesFeature
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.charger.feature2.ScheduleFeature
import app.calvaro.CalvaRoFeature
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.DiagnosticsError
import app.features2.FeatureSchedulesAvailability
import app.mapping.FeatureAvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util4.register
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import com.privorio.sdk.model.isConnected
import privorio.Availability2
import privorio.ChargingCurrent
import privorio.PrivorioFeatureLevel
import privorio.PrivorioSchedule
import privorio.isCurrentNegative

/**
 * memoryJalraNiaSource supplies two flags: the admin flag that gates add, update and delete, and
 * the bidirectional flag used by the current fallback.
 */
class SchedulesChargerFeature(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val calvaRoFeature: CalvaRoFeature,
    private val allDaySchedulesFeature: AllDaySchedulesFeature,
    private val advancedSchedulesChecker: AdvancedSchedulesChecker,
    private val belbeVioAvailabilityChecker: FeatureSchedulesAvailability,
    private val privorioFeatureAvailabilityMapper: FeatureAvailabilityMapper,
    private val privorioAvailabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: ScheduleErrorMapper,
    private val coroutineScope: CoroutineScope,
): ScheduleFeature {

    // Adapts the schedule to the schedule features the charger supports.
    private suspend fun checkScheduleMode(schedule: PrivorioSchedule): PrivorioResult<SdkInternalDomainError, PrivorioSchedule> {
        // With advanced schedules available, the schedule passes through untouched, including its
        // mode flag (scheduleModeSupported).
        val advancedAvailability = advancedSchedulesChecker.getAvailability()
        if (advancedAvailability.isConnected()) return schedule.toSuccess()
        // Otherwise the caller's mode flag is always overwritten. One-current schedules are
        // stored without a mode; other modes are stored with theirs, but only when discharge
        // schedules are available, and fail otherwise.
        return when (schedule.mode) {
            is ChargingCurrent.One -> schedule.copy(scheduleModeSupported = false).toSuccess()
            else -> {
                // This branch is reached only for non-One modes, so the discharge check never runs
                // for One-current schedules.
                val dischargeAvailability = belbeVioAvailabilityChecker.getAvailability()
                if (dischargeAvailability.isConnected())
                    schedule.copy(scheduleModeSupported = true).toSuccess()
                else
                    SdkInternalDomainError.ChargerMaxCurrentScheduleFeatureUnavailable.toFailure()
            }
        }
    }

    // Falls back to ChargingCurrent.One for schedules whose current the charger can't apply.
    private suspend fun fixSchedulesMaxCurrentIfRequired(schedules: List<PrivorioSchedule>): List<PrivorioSchedule> {
        // All three flags are read once before mapping, so every schedule in the list is judged
        // against the same state.
        val isBidirectionalCharger = memoryJalraNiaSource.isBidirectionalCharger
        val isDischargeConnected = belbeVioAvailabilityChecker.getAvailability().isConnected()
        val isAdvancedConnected = advancedSchedulesChecker.getAvailability().isConnected()
        // For example, with discharge available on a charger that isn't bidirectional, a schedule
        // whose mode passes isCurrentNegative is replaced. A non-One schedule for which it is
        // false is kept.
        return schedules.map {
            // A schedule is replaced when a non-One current has neither discharge nor advanced
            // support, or when a negative current meets a non-bidirectional charger. Only the mode
            // changes; the rest is kept.
            if (
                (
                    (it.mode !is ChargingCurrent.One)
                    && (!isDischargeConnected && !isAdvancedConnected)
                ) || (it.mode.isCurrentNegative() && !isBidirectionalCharger)
            ) {
                // One trace is logged for each replaced schedule; schedules that are kept log
                // nothing.
                Trace.LogTrace("Max current fixed in the schedule", LogLevel.InfoLevel, LogSource.SdkSource).register()
                it.copy(mode = ChargingCurrent.One())
            } else it
        }
    }

    override suspend fun addSchedule(schedule: PrivorioSchedule): PrivorioResult<DiagnosticsError, Unit> {
        // Non-admin callers are refused before any availability check or charger call. They get a
        // common not-supported error built here, not one from the mapper.
        if (!memoryJalraNiaSource.isAdminOrSuperAdmin) return DiagnosticsError.Common(DeviceError.NotSupported.instance).toFailure()
        // Mode-check failures are mapped at this step, so the following when only has to unwrap
        // the value or return early.
        val checked = when (val result = checkScheduleMode(schedule)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        // The schedule stored is the adapted one, whose scheduleModeSupported may differ from the
        // caller's.
        val checkedSchedule = when (checked) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(checked.error)
            is PrivorioResult.Success -> checked.value
        }
        // A successful add yields Unit. Any charger failure goes through the schedule error mapper
        // and ends as a common diagnostics error.
        return when (val added = calvaRoFeature.addSchedule(checkedSchedule)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(added.error))
            is PrivorioResult.Success -> PrivorioResult.success(Unit)
        }
    }

    /**
     * Each level is answered from a different source: CORE from the charger feature's scheduling
     * settings, ALL_DAY from the all-day feature, and ADVANCED from the advanced checker.
     */
    override suspend fun setScheduleType(
        type: PrivorioFeatureLevel
    ): PrivorioResult<CheckError, Availability2> {
        // This when expression has no else branch, so adding a level needs a new branch here.
        return when(type) {
            PrivorioFeatureLevel.CORE -> calvaRoFeature.getSchedulingSettings()
            PrivorioFeatureLevel.ALL_DAY -> allDaySchedulesFeature.getAvailability()
            PrivorioFeatureLevel.ADVANCED -> advancedSchedulesChecker.getAvailability()
        }
    }

    /**
     * The count is passed straight through, with no permission check and no error mapping.
     */
    override suspend fun getScheduleCount(): Int = calvaRoFeature.getMaxNumberOfSchedules()

    override suspend fun getScheduleList(): PrivorioResult<DiagnosticsError, List<PrivorioSchedule>> {
        // The fallback runs only on success; failures pass through unchanged here and are mapped
        // in the next step.
        val fixed = when (val result = calvaRoFeature.getSchedules()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(fixSchedulesMaxCurrentIfRequired(result.value))
        }
        return when (fixed) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(fixed.error))
            is PrivorioResult.Success -> PrivorioResult.success(fixed.value)
        }
    }

    override suspend fun deleteSchedule(schedule: PrivorioSchedule): PrivorioResult<DiagnosticsError, Unit> {
        // Deletion skips the mode check and passes the schedule to the charger exactly as given.
        if (!memoryJalraNiaSource.isAdminOrSuperAdmin) return DiagnosticsError.Common(DeviceError.NotSupported.instance).toFailure()
        return when (val result = calvaRoFeature.deleteSchedule(schedule)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    override suspend fun updateSchedule(schedule: PrivorioSchedule): PrivorioResult<DiagnosticsError, Unit> {
        if (!memoryJalraNiaSource.isAdminOrSuperAdmin) return DiagnosticsError.Common(DeviceError.NotSupported.instance).toFailure()
        // Unlike addSchedule, this step forwards mode-check failures unmapped. They are mapped
        // together with charger failures below, by the same mapper.
        val updated = when (val checked = checkScheduleMode(schedule)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(checked.error)
            is PrivorioResult.Success -> calvaRoFeature.updateSchedule(checked.value)
        }
        return when (updated) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(updated.error))
            is PrivorioResult.Success -> PrivorioResult.success(updated.value)
        }
    }

    /** The charger's schedule with [schedule]'s id, read from the list. */
    override suspend fun getSchedule(schedule: PrivorioSchedule): PrivorioResult<DiagnosticsError, PrivorioSchedule> =
        when (val schedules = getScheduleList()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(schedules.error)
            is PrivorioResult.Success -> schedules.value.firstOrNull { it.scheduleId == schedule.scheduleId }?.toSuccess()
                ?: errorMapper.mapError(SdkInternalDomainError.ChargerInvalidSchedule).toFailure()
        }

}
