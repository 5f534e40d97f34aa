/*
 * Tells whether a schedule's active time ranges clash with those of any other saved schedule whose
 * mode differs. Ranges from every such schedule are gathered first. Each range of the given
 * schedule is then checked only against ranges on the same daySelected.
 */
package app.schedules.usecase

import app.schedule4.ScheduleRange
import app.schedule4.ScheduleUtils
import charger.schedule.ScheduleRepository
import java.util.Comparator
import privorio.PrivorioSchedule

class HasOverlappingChargeAndBelbeVioUseCase(
    private val schedulesRepository: ScheduleRepository,
) {
    private object ScheduleWindowComparator : Comparator<ScheduleRange> {
        override fun compare(o1: ScheduleRange, o2: ScheduleRange): Int {
            return o1.daySelected.compareTo(o2.daySelected)
        }
    }

    suspend operator fun invoke(schedule: PrivorioSchedule): Boolean {
        val currentScheduleRanges = ScheduleUtils
            .getActiveRanges(schedule)
            .sortedWith(ScheduleWindowComparator)
        val existingRanges = mutableListOf<ScheduleRange>()
        // If the repository returns no value, existingRanges stays empty and the answer is false.
        schedulesRepository.getSchedules().valueOrNull
            ?.asSequence()
            ?.filter { it.scheduleId != schedule.scheduleId && it.mode != schedule.mode }
            ?.forEach { schedule ->
                val ranges = ScheduleUtils
                    .getActiveRanges(schedule)
                    .sortedWith(ScheduleWindowComparator)
                existingRanges.addAll(ranges)
            }

        currentScheduleRanges.forEach { currentRange ->
            val overlaps = existingRanges
                .filter { it.daySelected == currentRange.daySelected }
                .filter {
                    // Bounds are inclusive, so touching windows count: existing 10–12 and current
                    // 12–13 overlap because 12 >= 12 and 10 <= 13.
                    it.endTime >= currentRange.startTime && it.startTime <= currentRange.endTime
                }
                .isNotEmpty()
            if (overlaps) return true
        }
        return false
    }
}
