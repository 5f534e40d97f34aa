/*
 * Declares the Bluetooth Low Energy operations for a charger: scanning, connecting, enabling
 * Bluetooth, sending payloads and switching the charger mode. Outcomes arrive as OperationResult
 * with BleException failures, through callbacks for scan, connect, enable and mode, a suspend
 * return for sendData, and a Flow for the enabled state.
 */
package device.bluetooth

import kotlinx.coroutines.flow.Flow
import app.result.OperationResult
import privorio.bluetooth.ChargerBtDevice as BleDevice
import privorio.bluetooth.BleException
import privorio.bluetooth.BluetoothModule
import charger.status3.ChargerMode
import charger.status3.Payload

interface BleDeviceController {
    /**
     * onScanning fires for each found device, and onScanFinished delivers the full list or a
     * failure.
     */
    fun startScan(
        onScanning: (BleDevice) -> Unit,
        onScanFinished: (OperationResult<BleException, List<BleDevice>>) -> Unit
    )
    fun stopScan()
    fun connect(
        device: BleDevice,
        onConnect: (OperationResult<BleException, BleDevice>) -> Unit,
        onDisconnect: (BleDevice) -> Unit
    )
    fun disconnect()
    fun getConnectionStatus(): OperationResult<BleException, Unit>
    /**
     * Returns null when no module matches the given name.
     */
    fun getDevice(deviceName: String): BluetoothModule?
    fun observeBluetoothEnabled(): Flow<Boolean>
    fun requestEnable(onSuccess: () -> Unit, onFailure: (BleException) -> Unit)
    fun getName(): String
    suspend fun sendData(payload: Payload, timeout: Long): OperationResult<BleException, String>
    fun setMode(mode: ChargerMode, timeoutMillis: Long, onSetMode: (OperationResult<BleException, ChargerMode>) -> Unit)
}
