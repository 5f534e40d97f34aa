/*
 * Runs a Bluetooth LE scan limited to three service UUIDs, keeps each matching result in a map
 * keyed by device name, and reports through the caller's lambdas. startScan resets the state,
 * builds a ScanResultCallback around the lambdas, starts the platform scan and arms a 30-second
 * timeout on the main thread. stopScan, reached from the caller, the timeout or a restart, hands
 * the collected list to onScanFinished before stopping the platform scan. scanningState is the
 * shared flag that gates stopping and the timeout; a platform scan failure clears it and the map
 * without calling onScanFinished.
 */
package app.bluetooth.scan

import logging.LogHelper

import kotlinx.coroutines.flow.MutableStateFlow

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import privorio.bluetooth.BleConstants
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice

import java.util.UUID

internal class BleScanner(private val scanner: BluetoothLeScanner) {

    private var scanCallback: ScanResultCallback? = null
    /**
     * One filter per service UUID, added in init; the platform reports a result that matches any
     * one of them.
     */
    private var filters: ArrayList<ScanFilter> = arrayListOf()
    private var settings: ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()
    /**
     * Keyed by name, so a later result with the same name replaces the earlier one and the
     * finished list holds one entry per name.
     */
    private var devices = mutableMapOf<String, BtDevice>()
    /**
     * Main-looper handler, so the timeout and its stopScan run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    var scanningState = MutableStateFlow(false)
        private set

    init {
        filters.add(
            ScanFilter.Builder()
                .setServiceUuid(
                    ParcelUuid(UUID.fromString(BleConstants.ZentriBleService.serviceUuid))
                )
                .build()
        )
        filters.add(
            ScanFilter.Builder()
                .setServiceUuid(
                    ParcelUuid(UUID.fromString(BleConstants.BgExpressBleService.serviceUuid))
                )
                .build()
        )
        filters.add(
            ScanFilter.Builder()
                .setServiceUuid(
                    ParcelUuid(UUID.fromString(BleConstants.UbloxExpressBleService.serviceUuid))
                )
                .build()
        )
    }

    /**
     * Called only from startScan after scanningState is set to true, so any pending timeout from
     * an earlier scan is always dropped before the new one is posted.
     */
    private fun scheduleTimeout() {
        if (scanningState.value) {
            handler.removeCallbacksAndMessages(null)
        }
        handler.postDelayed(
            {
                // The scan may already have been stopped or failed within the 30 seconds; then the
                // timeout does nothing.
                if (scanningState.value) {
                    LogHelper.info("Scanning Finished by timeout...")
                    stopScan()
                }
            },
            SCAN_TIMEOUT
        )
    }

    // Maps the ScanCallback.SCAN_FAILED_* codes (1..6) to scan errors
    private fun Int.toScanError(): BleException =
        when (this) {
            1 -> BleException.ScanAlreadyRunningException
            2 -> BleException.ScanRegistrationFailedException
            3 -> BleException.ScanInternalErrorException
            4 -> BleException.ScanFeatureUnsupportedException
            5 -> BleException.ScanOutOfResourcesException
            6 -> BleException.ScanTooFrequentException
            else -> BleException.ScanInternalErrorException
        }

    /**
     * Restarting while a scan runs stops it first, which delivers the old callback's list to its
     * own onScanFinished before the map is cleared.
     */
    fun startScan(
        onDeviceFound: (BtDevice) -> Unit,
        onScanFinished: (List<BtDevice>) -> Unit,
        onScanError: (BleException) -> Unit,
    ) {
        try {
            if (scanningState.value) {
                stopScan()
            }
            // Set before the platform call so scheduleTimeout clears old timeouts and a later
            // stopScan is not skipped.
            scanningState.value = true
            devices.clear()
            scanCallback = ScanResultCallback(onDeviceFound, onScanFinished, onScanError)
            scanner.startScan(filters, settings, scanCallback)
            scheduleTimeout()
            LogHelper.info("Scanning Started...")
        } catch (exc: IllegalStateException) {
            LogHelper.errorWithCause(exc, "Cannot start scanning when BLE adapter is disabled")
            scanningState.value = false
            onScanError(BleException.BluetoothDisabledException)
        }
    }

    fun stopScan() {
        try {
            if (scanningState.value) {
                scanningState.value = false
                // Must run before devices.clear below, or the finish lambda would receive an empty
                // list.
                scanCallback?.notifyFinished()
                scanner.stopScan(scanCallback)
                devices.clear()
                LogHelper.info("...Scanning Stopped")
            }
        } catch (exc: IllegalStateException) {
            LogHelper.errorWithCause(exc, "Cannot stop scanning when BT adapter is disabled")
        }
    }

    /**
     * Inner class, so it reads and writes the scanner's devices map and scanningState directly.
     */
    private inner class ScanResultCallback(
        private val onDeviceFound: (BtDevice) -> Unit,
        private val onScanFinished: (List<BtDevice>) -> Unit,
        private val onScanError: (BleException) -> Unit,
    ) : ScanCallback() {

        /**
         * Returns the first advertised UUID that BleConstants maps, or null if none map.
         */
        private fun findService(servicesUuid: List<ParcelUuid>) =
            servicesUuid.firstNotNullOfOrNull {
                BleConstants.fromServiceUuid(it.toString())
            }

        fun notifyFinished() {
            onScanFinished.invoke(devices.values.toList())
        }

        /**
         * Clears the flag so a later stopScan does nothing, which means onScanFinished is not
         * called after a failure.
         */
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            LogHelper.warning("Scan Failed. Error Code: $errorCode")
            scanningState.value = false
            devices.clear()
            onScanError(errorCode.toScanError())
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // A missing scan record gives an empty list, so the result is ignored.
            val services = result.scanRecord?.serviceUuids.orEmpty()
            findService(services)?.let {
                val device =
                    BtDevice(
                        result.device,
                        it,
                        result.rssi,
                        result.scanRecord?.bytes,
                        result.timestampNanos
                    )
                devices[device.name] = device
                onDeviceFound(device)
            }
        }
    }

    companion object {
        private const val SCAN_TIMEOUT = 30_000L
    }
}
