/*
 * Device lifecycle states, delivered as ChargerAction events from idle through connected.
 */
package app.setup.action

sealed class DeviceStateAction : ChargerAction {
    object IdleState : DeviceStateAction()
    object ScanningState : DeviceStateAction()
    object PairingState : DeviceStateAction()
    object ConnectedState : DeviceStateAction()
}
