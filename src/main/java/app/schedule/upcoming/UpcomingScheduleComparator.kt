/*
 * Orders charger schedules by how near each one is to a fixed reference instant. For each
 * schedule, delayForSchedule gets one signed delay in seconds per active weekday from delayToDay,
 * and selectDelay reduces them to one value. compare then ranks the two values through doCompare.
 * Equal delays fall back to compareAllDayFirst, which looks at the current of each schedule's
 * mode. Every comparison uses the one startTime held by the instance.
 */
package app.schedule.upcoming

import app.datetime.DateTimeValue
import app.schedule4.ScheduleUtils
import privorio.PrivorioSchedule as ChargerSchedule
import privorio.isCurrentNegative

/**
 * The default reference time is read once, when the comparator is built, so every comparison
 * within one sort is measured against the same instant.
 */
class UpcomingScheduleComparator(
    private val startTime: Long = DateTimeValue().millis
) : Comparator<ChargerSchedule> {

    companion object {
        /**
         * Day numbers passed to withDayOfWeek, Monday as 1 through Sunday as 7.
         */
        private const val MONDAY = 1
        private const val TUESDAY = 2
        private const val WEDNESDAY = 3
        private const val THURSDAY = 4
        private const val FRIDAY = 5
        private const val SATURDAY = 6
        private const val SUNDAY = 7
    }

    /**
     * Schedules whose mode has a negative current come first;
     * otherwise they are ordered by mode value.
     */
    private fun compareAllDayFirst(
        schedule1: ChargerSchedule,
        schedule2: ChargerSchedule
    ): Int {
        // When both or neither currents are negative, the currents decide in ascending order; for
        // example, currents -16 and -6 put schedule1 first.
        return if (schedule1.mode.isCurrentNegative() && schedule2.mode.isCurrentNegative()) {
            compareStartTimes(schedule1, schedule2)
        } else if (schedule1.mode.isCurrentNegative()) {
            // Put the negative charging schedule first
            -1
        } else if (schedule2.mode.isCurrentNegative()) {
            // Put the negative charging schedule first
            1
        } else {
            compareStartTimes(schedule1, schedule2)
        }
    }

    /**
     * Orders by mode value; equal values give 0.
     */
    private fun compareStartTimes(s1: ChargerSchedule, s2: ChargerSchedule) =
        compareValues(s1.mode.current, s2.mode.current)

    /* same-sign delays pick the larger one, mixed signs pick the negative one */
    private fun doCompare(delay1: Long, delay2: Long): Long =
        when {
            // Worked cases: -600 and -60 give -60, so a start due in one minute beats one due in
            // ten; 120 and 30 give 120; 300 and -60 give -60. Zero passes both sign tests, so 0
            // against -60 yields 0, and 0 against 30 yields 30.
            delay1 == delay2 -> 0L
            (delay1 <= 0L && delay2 <= 0L || delay1 >= 0L && delay2 >= 0L) -> maxOf(
                delay1, delay2
            )
            delay1 < 0L && delay2 > 0L -> delay1
            delay1 > 0L && delay2 < 0L -> delay2
            else -> delay2
        }

    /**
     * Delay of the schedule, taken over each of the week days it is active on.
     */
    private fun delayForSchedule(schedule: ChargerSchedule): Long {
        // Each active weekday adds one delay; a schedule with no active day leaves the list empty,
        // and selectDelay turns that into 0.
        val delays = mutableListOf<Long>()
        if (schedule.localMondays) {
            delays.add(delayToDay(MONDAY, schedule))
        }

        if (schedule.localTuesdays) {
            delays.add(delayToDay(TUESDAY, schedule))
        }

        if (schedule.localWednesdays) {
            delays.add(delayToDay(WEDNESDAY, schedule))
        }

        if (schedule.localThursdays) {
            delays.add(delayToDay(THURSDAY, schedule))
        }

        if (schedule.localFridays) {
            delays.add(delayToDay(FRIDAY, schedule))
        }

        if (schedule.localSaturdays) {
            delays.add(delayToDay(SATURDAY, schedule))
        }

        if (schedule.localSundays) {
            delays.add(delayToDay(SUNDAY, schedule))
        }

        return selectDelay(delays)
    }

    /**
     * The largest delay when all delays are positive, otherwise the largest non-positive one.
     */
    private fun selectDelay(delays: List<Long>): Long {
        // 0 doubles as the "nothing picked yet" marker. Example: [-300, -60] is taken in order and
        // ends at -60. An empty list returns 0, and any 0 in a mixed list wins.
        var delay = 0L
        if (delays.isNotEmpty()) {
            if (delays.all { it > 0L }) {
                delays.filter { it > 0L }.sortedWith(PositiveDelayOrder()).forEach { tempDelay ->
                    if (delay == 0L || delay < tempDelay) {
                        delay = tempDelay
                    }
                }
            } else {
                delays.filter { it <= 0L }.sortedWith(NonPositiveDelayOrder())
                    .forEach { tempDelay ->
                        if (delay == 0L || delay < tempDelay) {
                            delay = tempDelay
                        }
                    }
            }
        }

        return delay
    }

    private fun parseStartHour(time: String): Int {
        // Expects four digits, hours then minutes: "0730" gives hour 7 and minute 30. Any other
        // length gives 0, and non-digits make toInt throw NumberFormatException.
        return if (time.length == 4) {
            time.substring(0, 2).toInt()
        } else {
            0
        }
    }

    private fun parseStartMinute(time: String): Int {
        return if (time.length == 4) {
            time.substring(2, 4).toInt()
        } else {
            0
        }
    }

    /* seconds since the schedule's start on the given day, 0 while the schedule is running */
    private fun delayToDay(dayOfWeek: Int, schedule: ChargerSchedule): Long {
        val now = DateTimeValue(startTime, false)
            .endOfMinute()

        // start and end reuse now's time zone id, so all three values are built in the same zone
        // as the reference instant.
        val start = DateTimeValue(startTime, now.timeZoneId).withDayOfWeek(dayOfWeek)
            .withHourAndMinute(parseStartHour(schedule.localStartTime), parseStartMinute(schedule.localStartTime))
            .startOfMinute()

        // Only for overnight schedules does the end day pass through ScheduleUtils.toIsoDayOfWeek.
        // The end time is read with the same four-digit parser as the start.
        val end = DateTimeValue(startTime, now.timeZoneId)
            .withDayOfWeek(if (ScheduleUtils.isOvernight(schedule)) ScheduleUtils.toIsoDayOfWeek(dayOfWeek) else dayOfWeek)
            .withHourAndMinute(parseStartHour(schedule.localEndTime), parseStartMinute(schedule.localEndTime))
            .endOfMinute()

        // A running schedule scores 0. Otherwise the result is positive when the start on that day
        // is past and negative when it is ahead; a start 90 seconds after startTime gives -90.
        return if ((start.isBefore(now) && end.isAfter(now)) &&
            (start.weekIndex == now.weekIndex ||
                ScheduleUtils.toIsoDayOfWeek(start.weekIndex) == now.weekIndex)
        ) {
            0L
        } else {
            // millis -> seconds
            (startTime - start.millis) / 1_000
        }
    }

    override fun compare(schedule1: ChargerSchedule, schedule2: ChargerSchedule): Int {
        // Example: delays -60 and -600 make doCompare return -60, which equals delay1, so
        // schedule1 sorts first with -1.
        val delay1 = delayForSchedule(schedule1)
        val delay2 = delayForSchedule(schedule2)

        val comparedValue = doCompare(delay1, delay2)

        // Equal delays, including both 0, fall through to the mode tie-break.
        return when {
            delay1 == delay2 -> compareAllDayFirst(schedule1, schedule2)
            comparedValue == delay1 -> -1
            comparedValue == delay2 -> 1
            else -> { // negative all day event first
                compareAllDayFirst(schedule1, schedule2)
            }
        }
    }

    /**
     * Both orders sort ascending. For non-positive delays this puts any 0 last, where
     * selectDelay's 0-as-unset check cannot let a later negative value replace it.
     */
    class PositiveDelayOrder : Comparator<Long> {
        override fun compare(i1: Long, i2: Long): Int = compareValues(i1, i2)
    }

    class NonPositiveDelayOrder : Comparator<Long> {
        override fun compare(i1: Long, i2: Long): Int = compareValues(i1, i2)
    }
}
