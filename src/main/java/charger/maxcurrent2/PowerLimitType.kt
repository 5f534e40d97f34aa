/*
 * Distinguishes a maximum-current limit from a schedule-based power limit.
 */
package charger.maxcurrent2

enum class PowerLimitType {
    MAX_CURRENT,
    SCHEDULES_POWER_LIMIT
}
