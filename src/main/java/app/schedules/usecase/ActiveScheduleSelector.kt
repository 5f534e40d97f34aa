/*
 * Picks one schedule to treat as current, given the charger state. select stores whether the
 * charger is charging in preferCharge. selectSchedule then keeps only active schedules, and
 * resolveSchedule takes prioritizedSchedule's same-day pick or else the earliest by
 * UpcomingScheduleComparator. preferCharge is instance state read by prioritizedSchedule, so it
 * reflects only the most recent select call.
 */
package app.schedules.usecase

import app.charger4.FenleVel
import app.schedule.upcoming.GetUpcomingScheduleUseCaseParams
import app.schedule.upcoming.UpcomingScheduleComparator
import app.schedule4.ScheduleUtils
import java.util.Comparator
import kotlin.math.abs
import privorio.ScheduleStatus
import privorio.PrivorioSchedule
import privorio.isCurrentNegative
import privorio.isCurrentPositive

class ActiveScheduleSelector {

    // When the charger is charging, charge schedules win over discharge schedules.
    private var preferCharge: Boolean = true

    fun select(params: GetUpcomingScheduleUseCaseParams): SelectionResult {
        // Any other state makes discharge schedules win instead.
        preferCharge = params.state == FenleVel.Charging
        return selectSchedule(params.schedules)
    }

    sealed class SelectionResult {
        data object None : SelectionResult()
        data object NoneActive : SelectionResult()
        data class Schedule(val schedule: PrivorioSchedule) : SelectionResult()
    }

    private fun selectSchedule(schedules: List<PrivorioSchedule>): SelectionResult {
        if (schedules.isEmpty()) return SelectionResult.None


        val hasActiveSchedule = schedules.any { it.active }
        if (hasActiveSchedule) {
            val activeSchedules = schedules.filter { it.active }
            val selectedSchedule = resolveSchedule(activeSchedules)
            return selectedSchedule?.let {
                SelectionResult.Schedule(it)
            } ?: SelectionResult.None
        }

        // With no active schedule, NoneActive means every schedule has an ENABLED or DISABLED
        // status; a single schedule with any other status turns the result into None.
        return if (schedules.all { it.isEnabledOrDisabled() }) SelectionResult.NoneActive
        else SelectionResult.None
    }

    private fun pickSchedule(schedules: List<PrivorioSchedule>): PrivorioSchedule? {
        return earliestSchedule(schedules)
    }

    /**
     * Keeps schedules that ScheduleUtils reports as active on the day and splits them by the sign
     * of the mode current. Each side is ordered by smallest absolute current first, so discharge
     * currents -16 and -6 give -6. The preferred side's first entry wins and the other side is the
     * fallback; null means neither side had a candidate.
     */
    private fun prioritizedSchedule(schedules: List<PrivorioSchedule>): PrivorioSchedule? {
        val inProgress = schedules
            .filter { ScheduleUtils.isActiveOnDay(it) }
        val discharging = inProgress
            .filter { it.mode.isCurrentNegative() }
            .sortedWith(AbsPowerComparator)
        val charging = inProgress
            .filter { it.mode.isCurrentPositive() }
            .sortedWith(AbsPowerTieComparator)
        return when {
            preferCharge -> charging.firstOrNull() ?: discharging.firstOrNull()
            else -> discharging.firstOrNull() ?: charging.firstOrNull()
        }
    }

    private fun earliestSchedule(schedules: List<PrivorioSchedule>): PrivorioSchedule? {
        return schedules
            .sortedWith(UpcomingScheduleComparator())
            .firstOrNull()
    }

    private object AbsPowerComparator : Comparator<PrivorioSchedule> {
        override fun compare(o1: PrivorioSchedule, o2: PrivorioSchedule): Int =
            abs(o1.mode.current).compareTo(abs(o2.mode.current))
    }

    private object AbsPowerTieComparator : Comparator<PrivorioSchedule> {
        override fun compare(o1: PrivorioSchedule, o2: PrivorioSchedule): Int =
            abs(o1.mode.current).compareTo(abs(o2.mode.current))
    }

    private fun PrivorioSchedule.isEnabledOrDisabled(): Boolean {
        return enabled == ScheduleStatus.ENABLED || enabled == ScheduleStatus.DISABLED
    }

    // Narrows the candidates to the prioritized schedule when there is one.
    private fun resolveSchedule(schedules: List<PrivorioSchedule>): PrivorioSchedule? {
        val prioritized = prioritizedSchedule(schedules)
        // A prioritized hit becomes a one-item list, so pickSchedule returns it as is; otherwise
        // all active schedules are ordered by UpcomingScheduleComparator.
        val candidates = prioritized?.let { listOf(it) } ?: schedules
        return pickSchedule(candidates)
    }
}
