package privorio

/**
 * Battery charge limits in percent: charging stops at max and min is the reserve kept.
 */
data class BatteryLimitSettings(val min: Int, val max: Int)
