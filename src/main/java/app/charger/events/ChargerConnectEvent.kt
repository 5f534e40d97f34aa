package app.charger.events

import connection.ConnectionType

/**
 * Events of the charger connection flow.
 */
sealed class ChargerConnectEvent : ChargerEvent {
    /** Default state where nothing will happen. */
    object Idle : ChargerConnectEvent()

    /** Event for starting the charger connection flow. */
    data class OpenConnectToChargerFlow(val connectionType: ConnectionType) : ChargerConnectEvent()

    /** Event for aborting the charger connection flow. */
    object Cancelled : ChargerConnectEvent()
}
