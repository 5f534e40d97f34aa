/*
 * Charging modes, each with a lowercase string that toString returns.
 */
package app.schedules2

enum class ChargingState(val value: String) {
    CHARGING("charging"),
    CHARGING_WITH_OFF_PEAK("charging_with_off_peak"),
    DISCHARGING("discharging");

    override fun toString(): String = value
}
