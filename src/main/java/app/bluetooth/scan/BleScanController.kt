package app.bluetooth.scan

import app.result.OperationResult as Outcome

import kotlinx.coroutines.flow.StateFlow

import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice

/**
 * scanningFlow is true while a scan runs; results arrive as an Outcome carrying a BleException on
 * failure.
 */
interface BleScanController {
    /**
     * Scanning State Flow
     */
    val scanningFlow: StateFlow<Boolean>

    /**
     * Start Device Scanning. Provide lambdas to handle found devices and completion or error.
     */
    fun startScanning(
        onDeviceFound: (BtDevice) -> Unit,
        onScanFinished: (Outcome<BleException, List<BtDevice>>) -> Unit,
    )

    /**
     * Scan once and return when necessary device was found
     * @param onResult returns true if device is found and false otherwise
     */
    fun scanOnce(onResult: (isDeviceFound: Outcome<BleException, Boolean>) -> Unit)
}
