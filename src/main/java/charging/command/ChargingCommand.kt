/*
 * Pairs each charging command with its string value and maps a string back to its command.
 */
package charging.command

enum class ChargingCommand(val value: String) {
    START_CHARGING("start_charging"),
    START_DISCHARGING("start_discharging"),
    STOP_CHARGING("stop_charging"),
    STOP_DISCHARGING("stop_discharging"),
    STOP_BACKUP_POWER("stop_backup_power");

    companion object {
        /**
         * Matches the exact string only; any string that matches no command gives null.
         */
        fun fromValue(value: String) = values().find { it.value == value}
    }
}
