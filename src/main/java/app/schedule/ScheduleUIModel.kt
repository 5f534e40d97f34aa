/*
 * Holds one schedule entry ready for display: its kind, upcoming state, preformatted start and end
 * strings, and the day set, level, target, enablement and recurrence. Nested sealed types and
 * enums restrict each field to a fixed set of cases.
 */
package app.schedule

data class ScheduleUIModel(
    val id: Int,
    val type: ChargeType,
    val showPlusOne: Boolean,
    val upcomingType: UpcomingType,
    val startTime: String,
    val endTime: String,
    val days: Days,
    val mode: Level,
    val target: Status,
    val enabled: Availability,
    val periodic: Recurrence
) {

    enum class ChargeType {
        CHARGING,
        OFF_PEAK,
        DISCHARGING
    }

    enum class UpcomingType {
        NONE,
        UPCOMING,
        NOW
    }

    sealed interface Days {
        data object Everyday : Days
        data object WeekDays : Days
        data object WeekendDays : Days
        /**
         * Custom carries an explicit list of day values instead of one of the preset day groups.
         */
        data class Custom(val days: List<Int>) : Days
    }

    /**
     * All four level cases carry the same current value, so code can read it without matching on
     * the case.
     */
    sealed class Level(val current: Int) {
        class LevelOne(current: Int) : Level(current)
        class LevelTwo(current: Int) : Level(current)
        class LevelThree(current: Int) : Level(current)
        class LevelFour(current: Int) : Level(current)
    }

    sealed class Status {
        /**
         * Only the active state carries a value. The other two states are plain singletons.
         */
        data class Active(val value: Int) : Status()
        data object Inactive : Status()
        data object NotAvailable : Status()
    }

    enum class Availability {
        ENABLED,
        DISABLED,
        NOT_AVAILABLE
    }

    enum class Recurrence {
        RECURRENT,
        ONE_TIME,
        RECURRENT_DEFAULT
    }
}
