/*
 * Closed set of charger commands, each a single object with a fixed commandId. The ids skip 6, so
 * an id is not a position in the list.
 */
package app.remote

sealed class ChargerCommand(val commandId: Int) {
    data object StartCharging : ChargerCommand(1)
    data object StopChargingOrDischarging : ChargerCommand(2)
    data object Reboot : ChargerCommand(3)
    data object Restore : ChargerCommand(4)
    data object InternalSoftwareUpdate : ChargerCommand(5)
    data object SkipDelay : ChargerCommand(7)
    data object StartDischarging : ChargerCommand(8)
    data object SetControlModeAuto : ChargerCommand(9)
    data object ClearBravaLor: ChargerCommand(10)

}
