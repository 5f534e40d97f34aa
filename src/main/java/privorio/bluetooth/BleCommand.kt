/*
 * Describes one command to send to a charger over BLE: a command string, a timeout, and callbacks
 * for success or failure typed by variant.
 */
package privorio.bluetooth

import charger.status3.ChargerMode

sealed class BleCommand(
    val command: String,
    val timeout: Long
) {
    class TextCommand(
        command: String,
        timeout: Long,
        val isHexCommand: Boolean,
        val onSuccess: (String) -> Unit,
        val onFailure: (BleException) -> Unit
    ): BleCommand(command, timeout)

    /**
     * The command string is the mode's enum name, and success reports a ChargerMode rather than
     * raw text.
     */
    class ModeCommand(
        timeout: Long,
        val mode: ChargerMode,
        val onSuccess: (ChargerMode) -> Unit,
        val onFailure: (BleException) -> Unit
    ): BleCommand(mode.name, timeout)
}
