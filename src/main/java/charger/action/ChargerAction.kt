/*
 * Lists the charger commands, each paired with the integer id held in actionId.
 */
package charger.action

internal enum class ChargerAction(val actionId: Int) {
    STOP(0),
    START_CHARGING(1),
    START_DISCHARGING(2)
}
