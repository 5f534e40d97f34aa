/*
 * Drives a Bluetooth LE charger link as a BleTransport: it connects with bounded retries, prepares
 * the GATT link, and lets callers change the charger mode and send text commands. A connection
 * runs in this order: connect, requestMtu, discoverServices, then enabling notifications on the
 * device's TX characteristic, and onConnect reports success only when that last step succeeds.
 * State is shared through the currentDevice and retryCount fields and the GattState object, whose
 * gatt and payloadSize are read and written here. setBusMode and writeCommand need a finished
 * connection, because each looks up the GATT service from GattState.gatt and currentDevice. Each
 * step is reported to CommandAnalyticsTracker, on success or failure.
 */
package ams

import android.bluetooth.BluetoothGattService
import android.content.Context
import app.ble.command.BleCommand
import app.ble.command.CommandAnalyticsTracker
import app.ble.gatt.GattCommandSender
import app.ble.peripheral.BasePeripheralAction
import app.ble.peripheral.PeripheralAction
import app.bluetooth.ble.BleServiceFactory
import app.bluetooth.ble.BleTransport
import app.encoding.ChecksumEncoder
import app.gatt.GattState
import app.peripheral.ConnectPeripheralAction
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import ble.peripheral.PeripheralActions
import charger.status3.ChargerMode
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import commandmode.toMode
import logging.LogHelper
import app.analytics.Analytics
import privorio.bluetooth.BleState
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice
import privorio.bluetooth.setmode.SetModePeripheralAction
import java.util.UUID

/**
 * All action dependencies are nullable and are called through safe calls, so when an operation
 * reaches a missing action it ends there without invoking its result callback.
 * bapiProtocolProvider is used only to encode non-hex commands in writeCommand.
 */
class AmsPeripheral(
    private val context: Context,
    private val connectPeripheralAction: ConnectPeripheralAction?,
    private val setModePeripheralAction: SetModePeripheralAction?,
    private val writePeripheralAction: GattCommandSender?,
    private val basePeripheralAction: PeripheralAction?,
    private val peripheralTracker: CommandAnalyticsTracker,
    private val bapiProtocolProvider: ChecksumEncoder = ChecksumEncoder(),
) : BleTransport {
    /**
     * Set in startBaseConnection and cleared on connect failure, on Disconnected and in readInfo.
     * While it is null, setBusMode and writeCommand fail with DeviceNotConnectedException.
     */
    private var currentDevice: PrivorioBtDevice? = null
    /**
     * Counts the retries made in the current connect sequence, from 0 to 5. It goes back to 0 when
     * a sequence ends in a reported failure, on any successful connection callback, and in
     * readInfo. While it is nonzero, isRetryIdle is false and the Connect success event is not
     * tracked.
     */
    private var retryCount: Int = 0

    /**
     * This method is invoked at the beginning of a Bluetooth connect Attempt.
     *
     * @param privorioBTDevice a privorio-ble. [PrivorioBtDevice] that indicates the target for the connection operation.
     * @param onStartConnect callback invoked at the beginning of connection process.
     * @param onConnect callback invoked to notify the result of connection process.
     * @param onDisconnect callback invoked when a device is disconnected.
     */
    override fun connect(
        privorioBTDevice: PrivorioBtDevice,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        // Runs on every attempt, including each retry made from handleConnectFailure, so callers
        // can see it up to six times for one connect call.
        onStartConnect.invoke()
        connectPeripheralAction?.connect(
            context = context,
            privorioBTDevice = privorioBTDevice
        ) { result ->
            when (result) {
                is PrivorioResult.Failure ->
                    handleConnectFailure(
                        privorioBTDevice,
                        result.error,
                        onStartConnect,
                        onConnect,
                        onDisconnect
                    )

                is PrivorioResult.Success -> {
                    when (result.value) {
                        BleState.Connected ->
                            startBaseConnection(privorioBTDevice, onConnect)

                        BleState.Disconnected ->
                            handleDisconnect(privorioBTDevice, onDisconnect)

                        // ConnectionLost is only tracked: unlike Disconnected, it neither clears
                        // currentDevice nor calls onDisconnect.
                        BleState.ConnectionLost -> peripheralTracker.trackError(
                            BleCommand.ConnectCommand,
                            privorioBTDevice,
                            mapOf("result" to "disconnection")
                        )
                    }
                    // Any successful callback clears the retry budget, even Disconnected or
                    // Disconnecting; after startBaseConnection has checked it.
                    retryCount = 0
                }
            }
        }
    }

    /**
     * Chooses between a silent retry and a reported failure. Trace: the first failure finds
     * retryCount 0, raises it to 1 and reconnects if the error is retryable. The fifth retry
     * raises it to 5, so the next failure takes the else branch and reports with retries = 5,
     * giving at most six attempts in all. A non-retryable error is reported at once, with retries
     * already raised by one.
     */
    private fun handleConnectFailure(
        device: PrivorioBtDevice,
        error: PrivorioBleException,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        // Cleared before any retry, so setBusMode and writeCommand cannot use a device whose link
        // has just failed.
        currentDevice = null
        if (retryCount < 5) {
            retryCount++
            //in case of issues in connection the app should retry five times
            when (error) {
                is PrivorioBleException.GattConnectionRetryException,
                is PrivorioBleException.DisconnectedDuringConnectException,
                is PrivorioBleException.GattGenericErrorException ->
                    connect(device, onStartConnect, onConnect, onDisconnect)

                else -> {
                    peripheralTracker.trackError(
                        command = BleCommand.ConnectCommand,
                        privorioBTDevice = device,
                        params = mapOf("retries" to retryCount, "error_description" to error.toString()),
                        error = error
                    )
                    // Reset so that the next connect call starts with a full retry budget.
                    retryCount = 0
                    onConnect(device, error.toFailure())
                }
            }
        } else {
            peripheralTracker.trackError(
                command = BleCommand.ConnectCommand,
                privorioBTDevice = device,
                params = mapOf("retries" to retryCount, "error_description" to error.toString()),
                error = error
            )
            retryCount = 0
            onConnect(device, error.toFailure())
        }
    }

    /**
     * Prepares a connected link: asks for an MTU, discovers services, then hands over to
     * discoverGattServices. Each step starts only from the previous step's callback, so the chain
     * always runs in that order.
     */
    private fun startBaseConnection(
        device: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        // A connect is tracked as successful only when it succeeded on the first try. After
        // retries, retryCount is still nonzero here, because connect resets it only after this
        // call returns.
        if (isRetryIdle())
            peripheralTracker.track(BleCommand.ConnectCommand, device)

        // Set before MTU negotiation and discovery finish, so currentDevice is non-null while the
        // link is still being set up.
        currentDevice = device
        // The negotiated MTU is written to the shared GattState.payloadSize.
        basePeripheralAction?.requestMtu { mtu ->
            GattState.payloadSize = mtu
            peripheralTracker.track(BleCommand.RequestMtuCommand, device)
            // basePeripheralAction is a private val, so Kotlin smart-casts it to non-null inside
            // this callback, which only its own requestMtu can run.
            basePeripheralAction.discoverServices { discoveredServicesResponse ->
                when (discoveredServicesResponse) {
                    is PrivorioResult.Failure -> {
                        val error = discoveredServicesResponse.error
                        peripheralTracker.trackError(
                            BleCommand.DiscoverServicesCommand,
                            device,
                            mapOf("error_description" to error.toString()),
                            error
                        )
                        // A discovery failure ends the connect with this error. It does not pass
                        // through handleConnectFailure, so it is never retried.
                        onConnect(device, error.toFailure())
                    }

                    is PrivorioResult.Success -> {
                        peripheralTracker.track(BleCommand.DiscoverServicesCommand, device)
                        discoverGattServices(device, onConnect)
                    }
                }
            }
        }
    }

    private fun handleDisconnect(
        device: PrivorioBtDevice,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        peripheralTracker.trackError(
            BleCommand.ConnectCommand,
            device,
            mapOf("result" to "disconnection")
        )
        currentDevice = null
        onDisconnect(device)
    }

    /**
     * Passes the client configuration descriptor UUID from
     * BasePeripheralAction.getClientConfigUuid() along with the characteristic, and forwards the
     * outcome to onResult.
     */
    private fun subscribeCharacteristic(
        service: BluetoothGattService,
        characteristicUuid: String,
        onResult: (PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        basePeripheralAction?.setCharacteristicNotification(
            characteristicUuid,
            BasePeripheralAction.getClientConfigUuid(),
            service,
            onResult
        )
    }

    /**
     * Last connect step: finds the device's service on GattState.gatt and subscribes to its TX
     * characteristic. onConnect gets success only after that subscription succeeds. A missing
     * service gives UnknownServiceUuidException and a missing gatt gives GattNotFoundException;
     * every outcome is tracked under SetCharacteristicCommand.
     */
    private fun discoverGattServices(
        device: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        GattState
            .gatt
            ?.let { bluetoothGatt ->
                bluetoothGatt
                    .getService(UUID.fromString(device.bluetoothService.serviceUuid))
                    ?.let { gattService ->
                        //subscribe to TX characteristic
                        subscribeCharacteristic(
                            service = gattService,
                            characteristicUuid = device.bluetoothService.txCharacteristicUuid,
                            onResult = { result ->
                                when (result) {
                                    is PrivorioResult.Failure -> {
                                        val error = result.error
                                        peripheralTracker.trackError(
                                            BleCommand.SetCharacteristicCommand,
                                            device,
                                            mapOf("characteristic" to "tx", "error_description" to error.toString()),
                                            error
                                        )
                                        onConnect(device, error.toFailure())
                                    }

                                    is PrivorioResult.Success -> {
                                        peripheralTracker.track(BleCommand.SetCharacteristicCommand, device)
                                        onConnect(
                                            device,
                                            Unit.toSuccess()
                                        )
                                    }
                                }
                            }
                        )
                    }
                    ?: run {
                        peripheralTracker.trackError(
                            BleCommand.SetCharacteristicCommand,
                            device,
                            mapOf("characteristic" to "tx", "error_description" to "gattService null"),
                            PrivorioBleException.UnknownServiceUuidException
                        )
                        onConnect(device, PrivorioBleException.UnknownServiceUuidException.toFailure())
                    }
            }
            ?: run {
                peripheralTracker.trackError(
                    BleCommand.SetCharacteristicCommand,
                    device,
                    mapOf("characteristic" to "tx", "error_description" to "gatt null"),
                    PrivorioBleException.GattNotFoundException
                )
                onConnect(device, PrivorioBleException.GattNotFoundException.toFailure())
            }
    }

    /**
     * Both properties delegate to writePeripheralAction and fall back to false and an empty name
     * when it is null.
     */
    override val isConnected get() = writePeripheralAction?.isConnected ?: false

    override val name get() = writePeripheralAction?.deviceName ?: ""

    /**
     * Tracks a DisconnectCommand for the current device, clears currentDevice and the retry
     * budget, then asks connectPeripheralAction to disconnect; onResult comes from that
     * disconnect. The fields are cleared before the disconnect result arrives, so later commands
     * fail at once with DeviceNotConnectedException.
     */
    override fun readInfo(onResult: (PrivorioResult<PrivorioBleException, Unit>) -> Unit) {
        peripheralTracker.track(BleCommand.DisconnectCommand, currentDevice)

        currentDevice = null
        retryCount = 0
        connectPeripheralAction?.disconnect(onResult = onResult)
    }

    /**
     * Writes a mode to the device's mode characteristic after three lookups: GattState.gatt, then
     * currentDevice, then the service on that gatt. Each missing object ends the call with its own
     * exception: GattNotFoundException, DeviceNotConnectedException or
     * UnknownServiceUuidException. On success the callback receives the busMode that was passed
     * in, after it has been converted with toMode for the write.
     */
    override fun setBusMode(
        busMode: ChargerMode,
        onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit
    ) {
        GattState.gatt?.run {
            currentDevice?.let {
                this.getService(UUID.fromString(it.bluetoothService.serviceUuid))?.let { gattService ->
                    setModePeripheralAction?.setMode(
                        characteristicUuid = it.bluetoothService.modeCharacteristicUuid,
                        gattService = gattService,
                        busMode = busMode.toMode()
                    ) { result ->
                        when (result) {
                            is PrivorioResult.Failure -> {
                                val error = result.error
                                peripheralTracker.trackError(
                                    BleCommand.SetModeCommand,
                                    currentDevice,
                                    mapOf("error_description" to error.toString()),
                                    error
                                )
                                onResult(error.toFailure())
                            }

                            is PrivorioResult.Success -> {
                                val newMode = result.value
                                peripheralTracker.track(
                                    BleCommand.SetModeCommand,
                                    currentDevice,
                                    mapOf("result" to busMode.toString())
                                )
                                onResult(busMode.toSuccess())
                            }
                        }
                    }
                } ?: run {
                    LogHelper.warning("AmsPeripheral gattService null")
                    peripheralTracker.trackError(
                        BleCommand.SetModeCommand,
                        currentDevice,
                        mapOf("error_description" to "gattService null"),
                        PrivorioBleException.UnknownServiceUuidException
                    )
                    onResult(PrivorioBleException.UnknownServiceUuidException.toFailure())
                }
            } ?: run {
                LogHelper.warning("AmsPeripheral changeBusMode privorioBTDevice not found")
                // currentDevice is null on this path, so the error is tracked without a device.
                peripheralTracker.trackError(
                    BleCommand.SetModeCommand,
                    currentDevice,
                    mapOf("error_description" to "privorioBTDevice null"),
                    PrivorioBleException.DeviceNotConnectedException
                )
                onResult(PrivorioBleException.DeviceNotConnectedException.toFailure())
            }
        } ?: run {
            peripheralTracker.trackError(
                BleCommand.SetModeCommand,
                currentDevice,
                mapOf("error_description" to "gatt null"),
                PrivorioBleException.GattNotFoundException
            )
            onResult(PrivorioBleException.GattNotFoundException.toFailure())
        }
    }

    /**
     * Sends one command to the device's RX characteristic, using the same gatt, device and service
     * lookups as setBusMode. The response text from the write action goes to onSuccessWrite, with
     * both ids fixed at 0.
     */
    override fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (id: Int, charId: Int, data: String) -> Unit,
        onFailureWrite: (PrivorioBleException) -> Unit
    ) {
        GattState.gatt?.run {
            currentDevice?.let {
                getService(UUID.fromString(it.bluetoothService.serviceUuid))?.let { gattService ->
                    writePeripheralAction?.writeCommand(
                        characteristicUuid = it.bluetoothService.rxCharacteristicUuid,
                        gattService = gattService,
                        command = command.toCommandBytes(isHexCommand)
                    ) { result ->
                        when (result) {
                            is PrivorioResult.Failure -> {
                                val error = result.error
                                peripheralTracker.trackError(
                                    BleCommand.SendCommandCommand,
                                    currentDevice,
                                    mapOf(
                                        "error_description" to error.toString(),
                                        "command" to command,
                                        "bapi" to peripheralTracker.extractBapi(command)
                                    ),
                                    error
                                )
                                onFailureWrite(error)
                            }

                            is PrivorioResult.Success -> {
                                val response = result.value
                                // Only successes are filtered by isTrackable; failed writes are
                                // always tracked, whatever the command.
                                if (peripheralTracker.isTrackable(command))
                                    peripheralTracker.track(
                                        BleCommand.SendCommandCommand,
                                        currentDevice,
                                        mapOf("command" to command, "bapi" to peripheralTracker.extractBapi(command))
                                    )

                                onSuccessWrite(0, 0, response)
                            }
                        }
                    }
                } ?: run {
                    LogHelper.warning("AmsPeripheral gattService null")
                    // Unlike the matching branches in setBusMode, these trackError calls pass no
                    // exception, only the description map.
                    peripheralTracker.trackError(
                        BleCommand.SendCommandCommand,
                        currentDevice,
                        mapOf("error_description" to "gattService null")
                    )
                    onFailureWrite(PrivorioBleException.UnknownServiceUuidException)
                }
            } ?: run {
                LogHelper.warning("AmsPeripheral privorioBTDevice null")
                peripheralTracker.trackError(
                    BleCommand.SendCommandCommand,
                    currentDevice,
                    mapOf("error_description" to "privorioBTDevice null")
                )
                onFailureWrite(PrivorioBleException.DeviceNotConnectedException)
            }
        } ?: run {
            // Only this gatt-null branch adds the peripheral_ble_module key to the tracked
            // parameters.
            peripheralTracker.trackError(
                BleCommand.SendCommandCommand,
                currentDevice,
                mapOf("error_description" to "gatt null", "peripheral_ble_module" to "ams")
            )
            LogHelper.warning("AmsPeripheral Bluetooth Gatt null")
            onFailureWrite(PrivorioBleException.GattNotFoundException)
        }
    }

    //hex commands are sent as their raw bytes, the others are encoded by the protocol provider
    private fun String.toCommandBytes(isHexCommand: Boolean): ByteArray =
        if (isHexCommand) {
            // toByteArray uses UTF-8 here, so the command's characters are sent as text bytes, not
            // parsed as hex. For example, "0A" becomes the two bytes 0x30 and 0x41.
            this.toByteArray()
        } else {
            // Non-hex commands go through ChecksumEncoder.encode. Unless the constructor is given
            // another encoder, this is a fresh ChecksumEncoder.
            bapiProtocolProvider.encode(this)
        }

    /**
     * True when retryCount is 0, meaning no attempt has failed yet in the current connect
     * sequence.
     */
    private fun isRetryIdle() = retryCount == 0

    /**
     * Each create call builds a new AmsPeripheral from the four action properties of
     * PeripheralActions and a CommandAnalyticsTracker around the given analytics, which may be
     * null. bapiProtocolProvider keeps its default.
     */
    companion object : BleServiceFactory() {
        override fun create(
            context: Context,
            analytics: Analytics?,
            remoteConfig: RemoteConfig,
        ): BleTransport =
            PeripheralActions.run {
                AmsPeripheral(
                    context = context,
                    connectPeripheralAction = connectPeripheralAction,
                    writePeripheralAction = writePeripheralAction,
                    basePeripheralAction = basePeripheralAction,
                    setModePeripheralAction = setModePeripheralAction,
                    peripheralTracker = CommandAnalyticsTracker(analytics)
                )
            }
    }
}
