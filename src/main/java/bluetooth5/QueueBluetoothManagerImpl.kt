/*
 * Checks the phone's Bluetooth readiness, scans for chargers, connects to one and sends it
 * payloads and mode changes. state() turns the context's BleState into a result, and startScan,
 * connect and getConnectionStatus all start from it. Scanning fills foundDevices by name. connect
 * records the chosen charger in device, which getDevice, getName and sendData read; the connection
 * callbacks clear it on failure or disconnect. sendData and setMode share the queue mutex, and
 * setMode runs on its own IO scope and answers through a callback.
 */
package bluetooth5

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.bluetooth.BleState
import app.bluetooth.resolveState
import app.bluetooth.scan.BleScanner
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.ChargerMode
import charger.status3.Payload
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.util5.resumeIfActive
import com.privorio.wallboxutils.remoteconfig.RemoteConfigInstance
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import privorio.bluetooth.BleException
import privorio.bluetooth.BluetoothModule
import privorio.bluetooth.ChargerBtDevice as BleDevice

/**
 * Talks to one charger at a time through the app's Bluetooth connection (BluetoothConnection, over the
 * GATT actions of PeripheralActions). Writes (payloads and mode changes) go through one queue, so each
 * waits until the previous one has its answer or timed out.
 */
@SuppressLint("MissingPermission")
class QueueBluetoothManagerImpl(
    private val context: Context,
    private val analytics: Analytics,
) : BleDeviceController {

    /**
     * Null on hardware without Bluetooth; every use of it goes through a safe call.
     */
    private val adapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * Built on first use. It is null when there is no adapter or the adapter gives no LE scanner,
     * and startScan then reports BluetoothDisabledException.
     */
    private val scanner: BleScanner? by lazy { adapter?.bluetoothLeScanner?.let { BleScanner(it) } }
    /**
     * The SupervisorJob keeps one failed setMode launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held for the whole of each write and its wait. A second sendData or setMode suspends until
     * the first has its answer or has timed out.
     */
    private val queue = Mutex()
    /**
     * Keyed by advertised name, so a later device with the same name replaces the earlier one.
     * Entries are only ever added here.
     */
    private val foundDevices = mutableMapOf<String, BleDevice>()
    /**
     * The charger of the latest connect. It is cleared on a connect failure, on disconnect and by
     * disconnect(), and sendData refuses to write while it is null.
     */
    private var device: BleDevice? = null
    private val connection: BluetoothConnection =
        BluetoothConnectionImpl(context, analytics, RemoteConfigInstance.initialize(context))

    private fun state(): OperationResult<BleException, Unit> = when (context.resolveState()) {
        BleState.Ready -> Unit.toSuccess()
        // Unsupported hardware is reported as disabled Bluetooth, as elsewhere in the app.
        BleState.BluetoothDisabled, BleState.Unsupported -> BleException.BluetoothDisabledException.toFailure()
        BleState.PermissionMissing -> BleException.BluetoothPermissionNotGrantedException.toFailure()
        BleState.LocationPermissionMissing -> BleException.LocationPermissionNotGrantedException.toFailure()
        BleState.LocationDisabled -> BleException.LocationServicesDisabledException.toFailure()
    }

    override fun startScan(
        onScanning: (BleDevice) -> Unit,
        onScanFinished: (OperationResult<BleException, List<BleDevice>>) -> Unit
    ) {
        val ready = state()
        val scanner = scanner
        // Example: if state is Ready but scanner is null, ready is a Success, so the cast yields
        // null and the elvis reports BluetoothDisabledException.
        if (ready is OperationResult.Failure || scanner == null) {
            onScanFinished((ready as? OperationResult.Failure)?.error?.toFailure()
                ?: BleException.BluetoothDisabledException.toFailure())
            return
        }
        // Each found device is stored before onScanning runs, so getDevice can already resolve it
        // by name inside that callback.
        scanner.startScan(
            onDeviceFound = { found -> foundDevices[found.name] = found; onScanning(found) },
            onScanFinished = { onScanFinished(it.toSuccess()) },
            onScanError = { onScanFinished(it.toFailure()) }
        )
    }

    override fun stopScan() {
        scanner?.stopScan()
    }

    override fun connect(
        device: BleDevice,
        onConnect: (OperationResult<BleException, BleDevice>) -> Unit,
        onDisconnect: (BleDevice) -> Unit
    ) {
        val ready = state()
        // Logs the refused attempt, with the exception's payload as parameters or empty when it
        // has none. It then reports the exception without touching the connection.
        if (ready is OperationResult.Failure) {
            analytics.track(
                Trace.LogTrace(
                    "Bluetooth Library: Connection to charger failed", LogLevel.DebugLevel, LogSource.SdkSource,
                    params = ready.error.payload.orEmpty()
                )
            )
            onConnect(ready.error.toFailure())
            return
        }
        // Stops any running scan first. The device is stored before the answer arrives, so getName
        // and getDevice already see it.
        stopScan()
        this.device = device
        connection.connect(
            device,
            onStartConnect = {},
            onConnect = { _, result ->
                when (result) {
                    is OperationResult.Success -> onConnect(device.toSuccess())
                    is OperationResult.Failure -> {
                        // Cleared only if no newer connect has replaced the device meanwhile. The
                        // same check guards onDisconnect, which falls back to the device passed in
                        // when the connection reports none.
                        if (this.device == device) this.device = null
                        onConnect(result.error.toFailure())
                    }
                }
            },
            onDisconnect = {
                if (this.device == device) this.device = null
                onDisconnect(it ?: device)
            }
        )
    }

    override fun disconnect() {
        // Returns at once when no device is recorded and the connection reports no link.
        if (device == null && !connection.isConnected) return
        // Clearing device first makes any later sendData fail with DeviceNotConnectedException.
        device = null
        connection.checkConnection { }
    }

    /**
     * Reports readiness of Bluetooth and permissions only, not whether a charger is connected.
     */
    override fun getConnectionStatus(): OperationResult<BleException, Unit> = state()

    override fun getDevice(deviceName: String): BluetoothModule? =
        (device?.takeIf { it.name == deviceName } ?: foundDevices[deviceName])?.getModule()

    /**
     * Emits the adapter's state when collection starts, then one value per state-change broadcast.
     * Any state other than STATE_ON counts as false, including the turning-on state, and a missing
     * extra defaults to STATE_OFF.
     */
    override fun observeBluetoothEnabled(): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON)
            }
        }
        trySend(adapter?.isEnabled == true)
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // The receiver stays registered only while the flow is collected.
        awaitClose { context.unregisterReceiver(receiver) }
    }

    /**
     * Apps may not switch Bluetooth on themselves, so this only tells whether it is on.
     */
    override fun requestEnable(onSuccess: () -> Unit, onFailure: (BleException) -> Unit) {
        if (adapter?.isEnabled == true) onSuccess() else onFailure(BleException.BluetoothDisabledException)
    }

    /**
     * An empty string when no charger is recorded.
     */
    override fun getName(): String = device?.name.orEmpty()

    /**
     * The payload goes out through the connection's write action, which answers with the charger's
     * whole reply (for a BAPI frame, once the collected text is a JSON object).
     */
    override suspend fun sendData(payload: Payload, timeout: Long): OperationResult<BleException, String> =
        queue.withLock {
            // BAPI payloads go as plain text. Command payloads get CR LF appended and, like raw
            // data, are flagged as hex for writeCommand. Example: a command payload "X" is written
            // as "X\r\n" with isHex true.
            val (text, isHex) = when (payload) {
                is Payload.BapiPayload -> payload.serializedData to false
                is Payload.CommandPayload -> "${payload.serializedData}\r\n" to true
                is Payload.RawDataPayload -> payload.serializedData to true
            }
            // Checked while holding the lock, so a disconnect() that ran during an earlier write
            // is seen here.
            if (device == null) return@withLock BleException.DeviceNotConnectedException.toFailure()
            // If no answer arrives within timeout milliseconds, withTimeoutOrNull cancels the wait
            // and yields null, which is reported as CommandTimeoutException. The lock is released
            // either way.
            withTimeoutOrNull(timeout) {
                suspendCancellableCoroutine<OperationResult<BleException, String>> { answer ->
                    connection.writeCommand(
                        text,
                        isHex,
                        onSuccessWrite = { _, _, response -> answer.resumeIfActive(response.toSuccess()) },
                        onFailureWrite = { answer.resumeIfActive(it.toFailure()) }
                    )
                }
            } ?: BleException.CommandTimeoutException.toFailure()
        }

    override fun setMode(mode: ChargerMode, timeoutMillis: Long, onSetMode: (OperationResult<BleException, ChargerMode>) -> Unit) {
        // Runs on the IO scope, so onSetMode is invoked on an IO thread, not on the caller's
        // thread.
        scope.launch {
            // Waits its turn behind any sendData in progress. A timeout yields
            // BluetoothBusModeException.
            val result = queue.withLock {
                withTimeoutOrNull(timeoutMillis) {
                    suspendCancellableCoroutine<OperationResult<BleException, ChargerMode>> { answer -> connection.setBusMode(mode) { answer.resumeIfActive(it) } }
                } ?: BleException.BluetoothBusModeException.toFailure()
            }
            onSetMode(result)
        }
    }

}
