package privorio

/**
 * PrivorioSchedule.active treats NOT_AVAILABLE the same as ENABLED.
 */
enum class ScheduleStatus {
    ENABLED, DISABLED, NOT_AVAILABLE
}
