/*
 * Connection outcomes, delivered as ChargerAction events.
 */
package app.setup.action

sealed class ConnectionStateAction : ChargerAction {
    object DisconnectedState : ConnectionStateAction()
    object FailedState : ConnectionStateAction()
}
