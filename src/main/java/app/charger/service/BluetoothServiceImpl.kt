/*
 * Exposes a Bluetooth scan as a cold Flow. Each collection starts a scan on BleDeviceController
 * and emits one ScannedDevice per discovered device. It then emits either a single ScanFinished
 * with the full list or a single failure, and closes the flow after that. Raw controller results
 * pass through mapToBluetoothResult and mapScanResult before they reach the flow. Only a few error
 * kinds are also reported to analytics.
 */
package app.charger.service

import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.BluetoothScanFlowState
import com.privorio.sdk.model.PrivorioBluetoothChargerDevice
import com.privorio.sdk.model.PrivorioBluetoothDevice
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import device.bluetooth.BleDeviceController
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice

/**
 * Turns BleDeviceController scan callbacks into a Flow of PrivorioResult. Devices are mapped to SDK
 * models, and some errors are logged.
 */
class BluetoothServiceImpl(
    private val queueBluetoothManager: BleDeviceController,
    private val analytics: Analytics
) : BluetoothScanService {

    private val scanningState: Flow<Boolean> = queueBluetoothManager.observeBluetoothEnabled()

    override fun stopBluetoothScan() {
        // Stopping is delegated to disconnect on the controller; no flow is closed here.
        queueBluetoothManager.disconnect()
    }

    override fun observeBluetoothScanState(): Flow<PrivorioResult<ApiError, BluetoothScanFlowState>> =
        channelFlow {
            // Each device is forwarded with trySend, which does not suspend inside the controller
            // callback; when moduleBleType is null a fixed text is put in its place.
            startScanning(onScanning = { device ->
                trySend(
                    BluetoothScanFlowState.ScannedDevice(
                        PrivorioBluetoothDevice(
                            name = device.name,
                            moduleBleType = device.moduleBleType ?: "Module Ble not found",
                            -999
                        )
                    ).toSuccess()
                )
            }, onScanFinished = { result ->
                when (result) {
                    is PrivorioResult.Success -> {
                        // The final list is converted with the same fallback for moduleBleType as
                        // the individual devices, and close then completes the flow for the
                        // collector.
                        trySend(
                            BluetoothScanFlowState.ScanFinished(
                                result.value.map { device ->
                                    PrivorioBluetoothDevice(
                                        name = device.name,
                                        moduleBleType = device.moduleBleType ?: "Module Ble not found",
                                        -999
                                    )
                                }
                            ).toSuccess()
                        )
                        close()
                    }

                    is PrivorioResult.Failure -> {
                        // The error is logged before it is emitted, so analytics sees it even if
                        // the collector stops right after the failure.
                        notifyBluetoothError(result.error)
                        trySend(result.error.toDomainError().toFailure())
                        close()
                    }
                }
            })

            // Keeps the channelFlow block suspended until close is called from a callback. Without
            // it, the block would return right after starting the scan and the flow would end
            // before any device arrived.
            awaitClose()
        }

    companion object


    /**
     * Adapts the controller's callbacks: each scanned item becomes a
     * PrivorioBluetoothChargerDevice built from its device and service UUID. The end-of-scan
     * result is normalised to SdkInternalError before it is converted.
     */
    private fun startScanning(
        onScanning: (PrivorioBluetoothChargerDevice) -> Unit,
        onScanFinished: (PrivorioResult<SdkInternalError, List<PrivorioBluetoothChargerDevice>>) -> Unit
    ) {
        queueBluetoothManager.startScan(
            onScanning = { device ->
                onScanning(PrivorioBluetoothChargerDevice(device.device, device.bluetoothService.serviceUuid))
            },
            onScanFinished = { privorioBTResult ->
                mapScanResult(privorioBTResult.mapToBluetoothResult(), onScanFinished)
            }
        )
    }

    /**
     * A failure is passed on unchanged. On success every device is converted the same way as in
     * startScanning, so an empty list stays an empty success.
     */
    private fun mapScanResult(
        privorioBTResult: PrivorioResult<SdkInternalError, List<PrivorioBtDevice>>,
        response: (PrivorioResult<SdkInternalError, List<PrivorioBluetoothChargerDevice>>) -> Unit
    ) = when (privorioBTResult) {
        is PrivorioResult.Failure -> response(privorioBTResult.error.toFailure())
        is PrivorioResult.Success -> response(
            privorioBTResult.value.map { device ->
                PrivorioBluetoothChargerDevice(device.device, device.bluetoothService.serviceUuid)
            }.toSuccess()
        )
    }

    /**
     * A success whose value is null becomes an EmptyResponse failure. A failure whose error is
     * missing, or whose error toBluetoothError maps to null, becomes
     * MappingToBluetoothErrorFailed. For example, a Failure carrying a BleException that
     * toBluetoothError maps to LocationServicesNotEnabled comes out as a Failure with that error.
     */
    private fun <T> PrivorioResult<PrivorioBleException, T>.mapToBluetoothResult(): PrivorioResult<SdkInternalError, T> {
        return if (isSuccess) {
            valueOrNull?.toSuccess() ?: SdkInternalDomainError.EmptyResponse.toFailure()
        } else {
            errorOrNull?.toBluetoothError()?.toFailure()
                ?: SdkInternalBluetoothError.MappingToBluetoothErrorFailed.toFailure()
        }
    }
    /**
     * Only BluetoothNotAvailable, LocationServicesNotEnabled and LocationPermissionNotGranted are
     * tracked, as info-level SDK traces with the error's description; every other error reaches
     * the collector without being logged.
     */
    private fun notifyBluetoothError(sdkInternalError: SdkInternalError) {
        if (sdkInternalError is SdkInternalBluetoothError.BluetoothNotAvailable
            || sdkInternalError is SdkInternalBluetoothError.LocationServicesNotEnabled
            || sdkInternalError is SdkInternalBluetoothError.LocationPermissionNotGranted
        ) {
            analytics.track(
                Trace.LogTrace(
                    sdkInternalError.description,
                    LogLevel.InfoLevel,
                    LogSource.SdkSource
                )
            )
        }
    }
}
