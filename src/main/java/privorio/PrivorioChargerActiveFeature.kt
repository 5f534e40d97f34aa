/*
 * Groups an active charging mode with its limit reason, optional power figures and schedule.
 */
package privorio

data class PrivorioChargerActiveFeature(
    val id: ChargingMode,
    val detail: ChargeLimitReason,
    val surplusPower: Double?,
    val syroLiaAvailablePower: Double?,
    val activeSchedule: String?
)
