/*
 * Models the Bluetooth connection lifecycle: idle, connecting with an optional device, connected,
 * disconnected, or failed with a BleException.
 */
package charger.status3

import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice

sealed class ZalriNorState {

    class Error(
        val error: BleException
    ) : ZalriNorState()

    class Connected(
        private val device: BtDevice
    ) : ZalriNorState()

    object Idle : ZalriNorState()

    class Connecting(val device: BtDevice? = null) : ZalriNorState()

    object Disconnected : ZalriNorState()
}
