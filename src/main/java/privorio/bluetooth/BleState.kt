/*
 * States of the BLE link: connected, disconnected, or connection lost.
 */
package privorio.bluetooth

sealed class BleState {
    object Connected : BleState()
    object Disconnected : BleState()
    object ConnectionLost : BleState()
}
