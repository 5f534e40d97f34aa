/*
 * Wraps a per-connection BleTransport behind BluetoothManager2, checking Bluetooth readiness
 * before every public call. Each public method goes through runIfBluetoothEnabled, which either
 * runs the action or sends the matching BleException to that call's own failure handler. connect
 * initializes PeripheralActions and builds a transport from the device's bluetoothService. It also
 * routes the transport's callbacks through handlers that set or clear connectedDevice and
 * bleConnection. writeCommand and setBusMode need connect to have set bleConnection first, and
 * otherwise fail with BluetoothModuleNotFoundException. disconnect with no transport reports
 * success instead.
 */
package app.bluetooth2

import android.content.Context
import app.bluetooth.BleState
import app.bluetooth.ErrorReporter
import app.bluetooth.resolveState
import app.bluetooth.ble.BleServiceFactory
import app.bluetooth.ble.BleTransport
import app.gatt.GattState
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import ble.peripheral.PeripheralActions
import charger.status3.ChargerMode
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.analytics.Analytics
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice
import privorio.bluetooth.toErrorReport
import privorio.bluetooth.withTrackName

class BluetoothConnectionManager(
    private val context: Context,
    private val analytics: Analytics?,
    private val remoteConfig: RemoteConfig,
) : BluetoothManager2 {
    /**
     * Set from the transport's connect result, on failure as well as success, and cleared by every
     * disconnect and error path.
     */
    private var connectedDevice: BtDevice? = null
    /**
     * Created by connectInternal; null means no transport exists, so writes and bus-mode changes
     * fail at once.
     */
    private var bleConnection: BleTransport? = null
    /**
     * Empty string while no transport exists.
     */
    override val deviceName: String get() = bleConnection?.name.orEmpty()
    /**
     * False while no transport exists.
     */
    override val isConnected: Boolean get() = bleConnection?.isConnected ?: false

    /**
     * If Bluetooth is not ready, only onFailureWrite is called, with the readiness error.
     */
    override fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (Int, Int, String) -> Unit,
        onFailureWrite: (BleException) -> Unit
    ) = runIfBluetoothEnabled(
        action = { writeCommandInternal(command, isHexCommand, onSuccessWrite, onFailureWrite) },
        fail = { onWriteFailure(onFailureWrite, it) }
    )

    /**
     * A readiness failure here also clears both fields through onDisconnectError, so the manager
     * ends up disconnected either way.
     */
    override fun disconnect(
        onResult: (OperationResult<BleException, Unit>) -> Unit
    ) = runIfBluetoothEnabled(
        action = { disconnectDevice(onResult) },
        fail = { onDisconnectError(onResult, it) }
    )

    override fun setBusMode(
        busMode: ChargerMode,
        onResult: (OperationResult<BleException, ChargerMode>) -> Unit
    ) = runIfBluetoothEnabled(
        action = { setBusModeInternal(busMode, onResult) },
        fail = { onBusModeFailure(onResult, it) }
    )


    override fun connect(
        privorioBTDevice: BtDevice,
        onStartConnect: () -> Unit,
        onConnect: (BtDevice, OperationResult<BleException, Unit>) -> Unit,
        onDisconnect: (BtDevice) -> Unit
    ) {
        // A readiness failure reports to analytics and calls onConnect with a Failure;
        // onStartConnect is then never called.
        runIfBluetoothEnabled(
            action = { connectInternal(privorioBTDevice, onStartConnect, onConnect, onDisconnect) },
            fail = { onConnectError(privorioBTDevice, onConnect, it) }
        )
    }

    private fun disconnectDevice(
        onResult: (OperationResult<BleException, Unit>) -> Unit
    ) {
        // The transport's readInfo callback delivers the disconnect outcome; with no transport,
        // PeripheralActions is cleared and success is reported at once.
        bleConnection?.readInfo { disconnectResult ->
            onDisconnectResult(onResult, disconnectResult)
        } ?: run {
            PeripheralActions.clear()
            onResult(Unit.toSuccess())
        }

        // Both fields are cleared as soon as the request is issued, before the callback arrives,
        // so a second disconnect meanwhile takes the no-transport branch and reports success.
        bleConnection = null
        connectedDevice = null
    }

    private fun onDisconnectResult(
        onResult: (OperationResult<BleException, Unit>) -> Unit,
        disconnectResult: OperationResult<BleException, Unit>
    ) {
        // PeripheralActions is cleared whatever the outcome, matching the no-transport branch.
        PeripheralActions.clear()
        when (disconnectResult) {
            is OperationResult.Failure -> onResult(disconnectResult.error.toFailure())
            is OperationResult.Success -> onResult(disconnectResult.value.toSuccess())
        }
    }

    private fun writeCommandInternal(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (Int, Int, String) -> Unit,
        onFailureWrite: (BleException) -> Unit
    ) {
        // A missing transport is reported as BluetoothModuleNotFoundException rather than ignored.
        bleConnection?.writeCommand(
            command,
            isHexCommand,
            onSuccessWrite,
            onFailureWrite
        ) ?: onFailureWrite(BleException.BluetoothModuleNotFoundException)
    }

    private fun onWriteFailure(
        onFailureWrite: (BleException) -> Unit,
        error: BleException
    ) {
        onFailureWrite(error)
    }

    private fun setBusModeInternal(
        busMode: ChargerMode,
        onResult: (OperationResult<BleException, ChargerMode>) -> Unit
    ) {
        // Same fallback as writeCommandInternal, wrapped as a Failure for the typed result
        // callback.
        bleConnection?.setBusMode(busMode, onResult)
            ?: onResult(BleException.BluetoothModuleNotFoundException.toFailure())
    }

    private fun onBusModeFailure(
        onResult: (OperationResult<BleException, ChargerMode>) -> Unit,
        error: BleException
    ) {
        onResult(error.toFailure())
    }

    /**
     * Unsupported is reported as BluetoothDisabledException, the same as BluetoothDisabled, so
     * callers cannot tell the two apart. The true in the Ready case is not read by
     * runIfBluetoothEnabled.
     */
    private fun getBluetoothStatus(): OperationResult<BleException, Boolean> {
        val state = context.resolveState()
        return when (state) {
            BleState.BluetoothDisabled -> BleException.BluetoothDisabledException.toFailure()
            BleState.Unsupported -> BleException.BluetoothDisabledException.toFailure()
            BleState.PermissionMissing -> BleException.BluetoothPermissionNotGrantedException.toFailure()
            BleState.LocationPermissionMissing -> BleException.LocationPermissionNotGrantedException.toFailure()
            BleState.LocationDisabled -> BleException.LocationServicesDisabledException.toFailure()
            BleState.Ready -> true.toSuccess()
        }
    }

    /**
     * The state is resolved afresh on every call, so a permission revoked or an adapter switched
     * off between calls is caught before the transport is touched.
     */
    private fun runIfBluetoothEnabled(
        action: () -> Unit,
        fail: (BleException) -> Unit
    ) {
        when (val result = getBluetoothStatus()) {
            is OperationResult.Failure -> fail(result.error)
            is OperationResult.Success -> action()
        }
    }

    private fun connectInternal(
        device: BtDevice,
        onStartConnect: () -> Unit,
        onConnect: (BtDevice, OperationResult<BleException, Unit>) -> Unit,
        onDisconnect: (BtDevice) -> Unit
    ) {
        // PeripheralActions is set up before the transport exists; the disconnect paths clear it
        // again.
        PeripheralActions.initialize(device.bluetoothService, analytics, remoteConfig)

        // A new transport is built on every connect call and replaces any earlier reference held
        // here.
        bleConnection = BleServiceFactory.createService(
            context = context,
            bluetoothService = device.bluetoothService,
            analytics = analytics,
            remoteConfig = remoteConfig
        )

        bleConnection?.connect(
            privorioBTDevice = device,
            onStartConnect = onStartConnect,
            onConnect = { privorioDevice, result -> onConnectResult(onConnect, privorioDevice, result) },
            onDisconnect = { onConnectFailure(onDisconnect, it) }
        )
    }

    /**
     * Wired to the transport's onDisconnect, so a link drop after a successful connect also clears
     * both fields before the caller is told.
     */
    private fun onConnectFailure(onDisconnect: (BtDevice) -> Unit, device: BtDevice) {
        bleConnection = null
        connectedDevice = null
        onDisconnect(device)
    }

    private fun onConnectResult(
        onConnect: (BtDevice, OperationResult<BleException, Unit>) -> Unit,
        privorioDevice: BtDevice,
        result: OperationResult<BleException, Unit>
    ) {
        // Recorded before the result is inspected, so a failed connect still leaves
        // connectedDevice set while bleConnection stays non-null.
        connectedDevice = privorioDevice
        // Failures are logged under the connection stage's track name; successes are logged with
        // their value.
        when (result) {
            is OperationResult.Failure -> OperationResult.logFailure(result.error.withTrackName(GattState.connectionStage.trackName))
            is OperationResult.Success -> OperationResult.logSuccess(result.value)
        }

        onConnect(privorioDevice, result)
    }

    /**
     * Only reached when the readiness check fails, so no transport was created; analytics
     * reporting is skipped when analytics is null.
     */
    private fun onConnectError(
        device: BtDevice,
        onConnect: (BtDevice, OperationResult<BleException, Unit>) -> Unit,
        error: BleException
    ) {
        analytics?.let { anl ->
            with(ErrorReporter) { anl.reportConnectionError(error.toErrorReport(device)) }
        }
        onConnect(device, error.toFailure())
        connectedDevice = null
        bleConnection = null
    }

    private fun onDisconnectError(
        onResult: (OperationResult<BleException, Unit>) -> Unit,
        error: BleException
    ) {
        bleConnection = null
        connectedDevice = null
        onResult(error.toFailure())
    }
}
