package bluetooth5

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.bluetooth.BleState
import app.bluetooth.JsonTextValidator.isJsonObject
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
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import privorio.bluetooth.BleException
import privorio.bluetooth.BluetoothModule
import privorio.bluetooth.ChargerBtDevice as BleDevice
import java.util.UUID

/**
 * Talks GATT to one charger at a time. Writes (payloads and mode changes) go through one queue, so
 * each waits until the previous one has its answer or timed out.
 */
@SuppressLint("MissingPermission")
class QueueBluetoothManagerImpl(
    private val context: Context,
    private val analytics: Analytics,
) : BleDeviceController {

    private val adapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val scanner: BleScanner? by lazy { adapter?.bluetoothLeScanner?.let { BleScanner(it) } }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val queue = Mutex()
    private val foundDevices = mutableMapOf<String, BleDevice>()
    private var gatt: BluetoothGatt? = null
    private var device: BleDevice? = null
    private var writes = Channel<Int>(Channel.UNLIMITED)
    private var answers = Channel<String>(Channel.UNLIMITED)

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
        if (ready is OperationResult.Failure || scanner == null) {
            onScanFinished((ready as? OperationResult.Failure)?.error?.toFailure()
                ?: BleException.BluetoothDisabledException.toFailure())
            return
        }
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
        stopScan()
        disconnect()
        this.device = device
        writes = Channel(Channel.UNLIMITED)
        answers = Channel(Channel.UNLIMITED)
        val service = device.bluetoothService
        gatt = device.device.connectGatt(context, false, object : BluetoothGattCallback() {
            private var connected = false

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close()
                    if (this@QueueBluetoothManagerImpl.gatt == gatt) this@QueueBluetoothManagerImpl.gatt = null
                    if (connected) onDisconnect(device) else onConnect(BleException.DeviceNotConnectedException.toFailure())
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // The charger's answers arrive as notifications on the tx characteristic.
                val tx = gatt.getService(UUID.fromString(service.serviceUuid))
                    ?.getCharacteristic(UUID.fromString(service.txCharacteristicUuid))
                if (tx == null) {
                    onConnect(BleException.UnknownServiceUuidException.toFailure())
                    gatt.disconnect()
                    return
                }
                gatt.setCharacteristicNotification(tx, true)
                tx.getDescriptor(CCCD)?.let {
                    gatt.writeDescriptor(it, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                }
                connected = true
                onConnect(device.toSuccess())
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                writes.trySend(status)
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                answers.trySend(String(value, Charsets.UTF_8))
            }
        })
    }

    override fun disconnect() {
        gatt?.disconnect()
        device = null
    }

    override fun getConnectionStatus(): OperationResult<BleException, Unit> = state()

    override fun getDevice(deviceName: String): BluetoothModule? =
        (device?.takeIf { it.name == deviceName } ?: foundDevices[deviceName])?.getModule()

    override fun observeBluetoothEnabled(): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON)
            }
        }
        trySend(adapter?.isEnabled == true)
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        awaitClose { context.unregisterReceiver(receiver) }
    }

    /**
     * Apps may not switch Bluetooth on themselves, so this only tells whether it is on.
     */
    override fun requestEnable(onSuccess: () -> Unit, onFailure: (BleException) -> Unit) {
        if (adapter?.isEnabled == true) onSuccess() else onFailure(BleException.BluetoothDisabledException)
    }

    override fun getName(): String = device?.name.orEmpty()

    /**
     * A BAPI answer is complete once the collected text is a JSON object; a command answer is the
     * first notification.
     */
    override suspend fun sendData(payload: Payload, timeout: Long): OperationResult<BleException, String> =
        queue.withLock {
            val (text, isBapi) = when (payload) {
                is Payload.BapiPayload -> payload.serializedData to true
                is Payload.CommandPayload -> "${payload.serializedData}\r\n" to false
                is Payload.RawDataPayload -> payload.serializedData to false
            }
            try {
                withTimeout(timeout) {
                    while (answers.tryReceive().isSuccess) Unit
                    write(UUID.fromString(current()?.bluetoothService?.rxCharacteristicUuid ?: return@withTimeout notConnected()),
                        text.toByteArray(Charsets.UTF_8))?.let { return@withTimeout it.toFailure() }
                    var answer = answers.receive()
                    while (isBapi && !answer.isJsonObject()) answer += answers.receive()
                    answer.toSuccess()
                }
            } catch (e: TimeoutCancellationException) {
                BleException.CommandTimeoutException.toFailure()
            }
        }

    override fun setMode(mode: ChargerMode, timeoutMillis: Long, onSetMode: (OperationResult<BleException, ChargerMode>) -> Unit) {
        scope.launch {
            val result = queue.withLock {
                try {
                    withTimeout(timeoutMillis) {
                        val uuid = current()?.bluetoothService?.modeCharacteristicUuid ?: return@withTimeout notConnected()
                        write(UUID.fromString(uuid), byteArrayOf(mode.value.toByte()))
                            ?.let { BleException.BluetoothBusModeException.toFailure() } ?: mode.toSuccess()
                    }
                } catch (e: TimeoutCancellationException) {
                    BleException.BluetoothBusModeException.toFailure()
                }
            }
            onSetMode(result)
        }
    }

    private fun current(): BleDevice? = device.takeIf { gatt != null }

    private fun notConnected() = BleException.DeviceNotConnectedException.toFailure()

    /**
     * Writes in chunks of the default ATT payload size, each after the previous one is
     * acknowledged; returns the error, or null once all chunks are written.
     */
    private suspend fun write(characteristicUuid: UUID, bytes: ByteArray): BleException? {
        val gatt = gatt ?: return BleException.DeviceNotConnectedException
        val characteristic = gatt.getService(UUID.fromString(device?.bluetoothService?.serviceUuid))
            ?.getCharacteristic(characteristicUuid) ?: return BleException.UnknownServiceUuidException
        for (chunk in bytes.toList().chunked(CHUNK_SIZE)) {
            if (gatt.writeCharacteristic(characteristic, chunk.toByteArray(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                != BluetoothGatt.GATT_SUCCESS || writes.receive() != BluetoothGatt.GATT_SUCCESS
            ) return BleException.DeviceNotConnectedException
        }
        return null
    }

    private companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val CHUNK_SIZE = 20
    }
}
