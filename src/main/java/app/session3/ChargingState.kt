/*
 * Maps integer codes to charging states, so fromValue(1) gives DISCHARGING while null or an
 * unknown code such as 7 gives CHARGING.
 */
package app.session3

enum class ChargingState(val value: Int) {
    CHARGING(0),
    DISCHARGING(1);

    companion object {
        fun fromValue(value: Int?): ChargingState {
            return values().firstOrNull { it.value == value } ?: CHARGING
        }
    }
}
