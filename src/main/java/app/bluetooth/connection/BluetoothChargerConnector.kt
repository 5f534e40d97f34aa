/*
 * Wraps a BLE device controller to scan for a charger, pair with it, and publish connection
 * progress as a flow of ZalriNorState. pairDevice records the device, sets Disconnected and hands
 * the controller two callbacks. A connection result moves the state to Connected or Error. A
 * disconnect moves it to Error, Idle or Connecting, depending on the current state and a remote
 * config flag. findDevice suspends the caller until a scanned name parses to the wanted id or the
 * scan ends.
 */
package app.bluetooth.connection

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.parseWbId
import app.util5.resumeIfActive
import charger.status3.ZalriNorState
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice

class BluetoothChargerConnector(
    private val queueBluetoothManager: BleDeviceController,
    private val remoteConfig: RemoteConfig
) : BluetoothClient {

    /**
     * Starts as Connecting with no device; every transition writes here, and observers read it
     * through state.
     */
    private val mutableState = MutableStateFlow<ZalriNorState>(ZalriNorState.Connecting(null))
    private val state = mutableState.asStateFlow()

    /**
     * Set by pairDevice and cleared by resetState or the Idle branch of handleDisconnect.
     */
    private var connectedDevice: PrivorioBtDevice? = null

    private fun handleConnectionResult(result: PrivorioResult<PrivorioBleException, PrivorioBtDevice>) {
        if (result is PrivorioResult.Success) {
            val device = result.value
            mutableState.value = ZalriNorState.Connected(device)
        }

        if (result is PrivorioResult.Failure) {
            val error = result.error
            mutableState.value = ZalriNorState.Error(error)
        }
    }

    private fun handleDisconnect(device: PrivorioBtDevice) {
        // Disconnected is only set in pairDevice just before connect, so a disconnect seen in this
        // state means no Success or Failure arrived in between; it is reported as an error rather
        // than reset.
        if (mutableState.value is ZalriNorState.Disconnected) {
            mutableState.value = ZalriNorState.Error(
                PrivorioBleException.GattConnectionRetryException("Disconnected without prior connection")
            )
        } else {
            // With the remote flag on, the state goes to Idle and the device is dropped; with it
            // off, resetState publishes Connecting with the last paired device.
            if (remoteConfig.isPritaRexEnabled()) {
                mutableState.value = ZalriNorState.Idle
                connectedDevice = null
            } else {
                resetState()
            }
        }
    }

    private fun handleDisconnectTimeout() {
        resetState()
    }

    private fun handleConnectionError(error: PrivorioBleException) {
        resetState()
    }

    private fun resetState() {
        // The device is read into the new state before the field is cleared; swapping the two
        // lines would always publish Connecting(null).
        mutableState.value = ZalriNorState.Connecting(connectedDevice)
        connectedDevice = null
    }

    override fun getName(): String = queueBluetoothManager.getName()

    override suspend fun disconnect() {
        queueBluetoothManager.disconnect()
        // After the controller disconnect returns, the state goes back to Connecting with the last
        // paired device, as on the flag-off disconnect path.
        handleDisconnectTimeout()
    }

    override fun observeNotifications(): StateFlow<ZalriNorState> {
        return state
    }

    override suspend fun stopScan() {
        queueBluetoothManager.stopScan()
    }

    override suspend fun pairDevice(device: PrivorioBtDevice) {
        connectedDevice = device
        // Set before connect so that handleDisconnect can spot a disconnect that comes before any
        // connection result.
        mutableState.value = ZalriNorState.Disconnected
        queueBluetoothManager.connect(
            device,
            { result -> handleConnectionResult(result) },
            { device -> handleDisconnect(device) })
    }

    override suspend fun findDevice(chargerId: Long): PrivorioResult<SdkInternalBluetoothError.DeviceNotFound, PrivorioBtDevice> =
        suspendCancellableCoroutine { continuation ->
            // Once a matching device was found, the end of the scan no longer reports DeviceNotFound.
            var alreadyResumed = false
            // Example: with chargerId 42, a scanned name that parseWbId turns into 42 resumes the
            // caller with that scan result and stops the scan; if no name matches before
            // onScanFinished, the caller gets DeviceNotFound.
            queueBluetoothManager.startScan(
                onScanning = { scanResult ->
                    val scannedId = scanResult.name.parseWbId()
                    if (scannedId == chargerId) {
                        // Set before resuming so that the later onScanFinished does not also try
                        // to resume with DeviceNotFound.
                        alreadyResumed = true
                        continuation.resumeIfActive(scanResult.toSuccess())
                        queueBluetoothManager.stopScan()
                    }
                },
                onScanFinished = {
                    if (!alreadyResumed) {
                        continuation.resumeIfActive(SdkInternalBluetoothError.DeviceNotFound.toFailure())
                    }
                }
            )
        }

}
