package app.schedules.usecase

import app.schedule4.ScheduleUtils
import belroRex.SuggestedBelroRex
import privorio.PrivorioSchedule as ChargerSchedule

class ScheduleOverlapChecker {
    fun overlaps(suggestedSchedules: SuggestedBelroRex, schedule: ChargerSchedule): Boolean {
        val userScheduleRanges = ScheduleUtils.getActiveRanges(schedule)
            .sortedBy { it.daySelected }
        // A null suggestion list becomes empty, so the check passes only if the user schedule has
        // no active ranges (0 >= 0).
        val suggestedScheduleRanges = suggestedSchedules.suggestedSchedules
            ?.let { ScheduleUtils.getActiveRangesForEntries(it) }
            ?.sortedBy { it.daySelected } ?: listOf()

        val overlappingRanges = buildList {
            // A user range counts only when a suggested range on the same day fully contains it;
            // equal start or end times still count.
            userScheduleRanges.forEach { userRange ->
                val overlappingSuggested = suggestedScheduleRanges.filter { suggestedRange ->
                    suggestedRange.daySelected == userRange.daySelected &&
                            suggestedRange.startTime <= userRange.startTime &&
                            suggestedRange.endTime >= userRange.endTime
                }
                if (overlappingSuggested.isNotEmpty()) add(userRange)
            }
        }

        // User's schedule should be considered as day selected should be covered by suggested schedule. Thus not taking into account the rest of days of the week
        return overlappingRanges.size >= userScheduleRanges.size
    }
}
