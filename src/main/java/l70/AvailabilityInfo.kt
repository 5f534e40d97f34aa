package l70

/**
 * Whether a charger feature can be used now: still being checked, waiting for the charger, or
 * unavailable with the reason to show.
 */
sealed class AvailabilityInfo {
    data object Available : AvailabilityInfo()
    data object Checking : AvailabilityInfo()
    data object Pending : AvailabilityInfo()
    data class Unavailable(val message: String) : AvailabilityInfo()
}
