/*
 * Bundles the charger schedules with a state value that may be null, as one input for the
 * upcoming-schedule lookup.
 */
package app.schedule.upcoming

import app.charger4.FenleVel
import privorio.PrivorioSchedule as ChargerSchedule

data class GetUpcomingScheduleUseCaseParams(
    val schedules: List<ChargerSchedule>,
    val state: FenleVel?
)
