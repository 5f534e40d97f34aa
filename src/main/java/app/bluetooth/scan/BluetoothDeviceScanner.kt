/*
 * Checks whether Bluetooth scanning is possible and, only if so, hands scans to a BleScanner built
 * on first use, logging each step through ScanPeripheralTracker. Each public call goes through
 * runIfAvailable, which turns the current BleState into a success or a typed BleException. On
 * failure it logs the error and passes the exception to the caller's callback without touching the
 * scanner. On success, startScanning logs Init and starts the scan, then sends the scanner's
 * finish and error callbacks back to the caller through onScanFinished. On every path the logging
 * happens before the caller's callback runs.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import app.bluetooth.BleState
import app.bluetooth.ErrorReporter
import app.bluetooth.resolveState
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BluetoothDeviceScanner(
    private val context: Context,
    private val scanPeripheralTracker: ScanPeripheralTracker,
) : BleScanController {

    /**
     * The scanner is created only after a readiness check has passed, so the system service is
     * never queried while Bluetooth is unavailable.
     */
    private val scanner: BleScanner by lazy { createScanner() }

    // Stays false while scanning is not possible.
    override val scanningFlow: StateFlow<Boolean>
        get() = if (checkAvailability().isSuccess) {
            scanner.scanningState.asStateFlow()
        } else {
            MutableStateFlow(false).asStateFlow()
        }

    /**
     * Readiness is checked again on every call. Unsupported and BluetoothDisabled map to the same
     * exception, so callers cannot tell them apart.
     */
    private fun checkAvailability(): AppResult<BleException, Boolean> = when (context.resolveState()) {
        BleState.BluetoothDisabled -> BleException.BluetoothDisabledException.toFailure()
        BleState.Unsupported -> BleException.BluetoothDisabledException.toFailure()
        BleState.LocationPermissionMissing -> BleException.LocationPermissionNotGrantedException.toFailure()
        BleState.PermissionMissing -> BleException.BluetoothPermissionNotGrantedException.toFailure()
        BleState.LocationDisabled -> BleException.LocationServicesDisabledException.toFailure()
        BleState.Ready -> true.toSuccess()
    }

    // Runs the action only when scanning is possible; otherwise tracks and reports why.
    private fun runIfAvailable(
        action: () -> Unit,
        fail: (BleException) -> Unit,
    ) = when (val availability = checkAvailability()) {
        is AppResult.Failure -> {
            // The failure is logged with ErrorReporter extras before the fail callback runs.
            scanPeripheralTracker.trackScanResult(
                status = ScanStatus.ErrorStatus,
                data = with(ErrorReporter) { availability.error.toExtras() }
            )
            fail(availability.error)
        }

        is AppResult.Success -> {
            availability.value
            action.invoke()
        }
    }

    private fun createScanner(): BleScanner {
        val bluetoothLeScanner: BluetoothLeScanner = context.getSystemService(Context.BLUETOOTH_SERVICE)
            .let { it as BluetoothManager }
            .adapter
            .bluetoothLeScanner

        return BleScanner(bluetoothLeScanner)
    }

    private fun doStartScanning(
        onDeviceFound: (BtDevice) -> Unit,
        onScanFinished: (AppResult<BleException, List<BtDevice>>) -> Unit,
    ) {
        // Init is logged before startScan, so it comes before any device, finish or error
        // callback.
        scanPeripheralTracker.trackScanEvent(ScanStatus.InitStatus)
        scanner.startScan(
            onDeviceFound = { device ->
                onDeviceFound(device)
            },
            onScanFinished = { results -> handleScanFinished(onScanFinished, results) },
            onScanError = { error -> reportScanError(onScanFinished, error) }
        )
    }

    private fun handleScanFinished(
        onScanFinished: (AppResult<BleException, List<BtDevice>>) -> Unit,
        results: List<BtDevice>,
    ) {
        scanPeripheralTracker.trackScanEvent(ScanStatus.SuccessStatus)
        onScanFinished(results.toSuccess())
    }

    private fun reportScanError(
        onScanFinished: (AppResult<BleException, List<BtDevice>>) -> Unit,
        error: BleException,
    ) {
        // Scanner errors are logged with only the exception message under the key "Error", which
        // may be null. Availability failures use ErrorReporter extras instead.
        scanPeripheralTracker.trackScanResult(ScanStatus.ErrorStatus, hashMapOf("Error" to error.message))
        notifyScanError(onScanFinished, error)
    }

    private fun notifyScanError(
        onScanFinished: (AppResult<BleException, List<BtDevice>>) -> Unit,
        error: BleException,
    ) {
        onScanFinished(error.toFailure())
    }

    private fun stopLeScan() {
        scanner.stopScan()
    }

    private fun notifyStopError(
        onResult: (AppResult<BleException, Boolean>) -> Unit,
        error: BleException,
    ) {
        onResult(error.toFailure())
    }

    override fun startScanning(
        onDeviceFound: (BtDevice) -> Unit,
        onScanFinished: (AppResult<BleException, List<BtDevice>>) -> Unit,
    ) {
        // Every outcome reaches onScanFinished: an availability failure at once, and scanner
        // results through handleScanFinished or reportScanError.
        runIfAvailable(
            action = { doStartScanning(onDeviceFound, onScanFinished) },
            fail = { error -> notifyScanError(onScanFinished, error) }
        )
    }

    override fun scanOnce(onResult: (AppResult<BleException, Boolean>) -> Unit) {
        // When scanning is possible this stops the running scan. Otherwise onResult receives the
        // availability exception.
        runIfAvailable(
            action = { stopLeScan() },
            fail = { error -> notifyStopError(onResult, error) }
        )
    }
}
