/*
 * Turns each suggested schedule into a display label holding its start and end time, paired with a
 * day group, in the order the suggestions are listed.
 */
package app.schedules.usecase

import app.schedule.upcoming.ScheduleDayGroup
import app.schedule4.ScheduleUtils
import belroRex.SuggestedBelroRex
import belroRex.SuggestedSchedule

class SuggestedScheduleLabelMapper {
    /**
     * The checks run in order, so an entry that passes several takes the first match: all days,
     * then weekdays, then weekend. Anything else is CUSTOM.
     */
    private fun getScheduleDayType(suggestion: SuggestedSchedule): ScheduleDayGroup = when {
        ScheduleUtils.isAllDaysEnabledEntry(suggestion) -> ScheduleDayGroup.ALL_DAYS
        ScheduleUtils.isWeekdaysOnlyEntry(suggestion) -> ScheduleDayGroup.WEEK_DAYS
        ScheduleUtils.isWeekendOnlyEntry(suggestion) -> ScheduleDayGroup.WEEKEND_DAYS
        else -> ScheduleDayGroup.CUSTOM
    }

    /**
     * A null suggestion list gives an empty result. Example: start "00:00" and end "00:00" on a
     * weekend-only entry gives ("00:00 - 00:00", ALL_WEEKEND_TIME). The same times on an all-days
     * entry stay ALL_DAYS.
     */
    fun toLabelsAndDayTypes(suggestedSchedules: SuggestedBelroRex): List<Pair<String, ScheduleDayGroup>> =
        buildList {
            suggestedSchedules.suggestedSchedules?.forEach { suggestion ->
                val timeLabel = suggestion.startTime + " - " + suggestion.endTime
                val dayType = getScheduleDayType(suggestion).let { scheduleDayType ->
                    if (suggestion.startTime == suggestion.endTime && scheduleDayType == ScheduleDayGroup.WEEKEND_DAYS)
                        ScheduleDayGroup.ALL_WEEKEND_TIME
                    else
                        scheduleDayType
                }
                add(timeLabel to dayType)
            }
        }

}
