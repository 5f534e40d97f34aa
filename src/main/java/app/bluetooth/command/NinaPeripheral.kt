/*
 * Drives a BLE charger link through the shared GattState. connect runs the connect action and, on
 * a Connected state, discovers services, bonds, and enables notifications on the tx characteristic
 * before it calls onConnect. After that, the remembered device supplies the service and
 * characteristic UUIDs: setBusMode writes a mode with them, and writeCommand writes encoded bytes
 * to the rx characteristic. Failed connects go through retryConnect, which counts attempts in the
 * shared retries field and may start bonding first. Most steps report success or error to the
 * CommandAnalyticsTracker before they call back.
 */
package app.bluetooth.command

import android.content.Context
import app.analytics.Analytics
import ble.peripheral.PeripheralActions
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
import bonding.BondPeripheralAction
import charger.status3.ChargerMode
import commandmode.Mode
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import logging.LogHelper
import privorio.bluetooth.BleState
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice
import privorio.bluetooth.setmode.SetModePeripheralAction
import java.util.UUID

/**
 * Every action is nullable, and a missing action changes the outcome per method. With no
 * connectAction, connect only calls onStartConnect. With no writeAction, writeCommand fails with
 * UnknownServiceUuidException. With no setModeAction, setBusMode fails the same way. With no
 * baseAction, startConnection reports nothing.
 */
class NinaPeripheral internal constructor(
    private val context: Context,
    private val connectAction: ConnectPeripheralAction?,
    private val setModeAction: SetModePeripheralAction?,
    private val writeAction: GattCommandSender?,
    private val baseAction: PeripheralAction?,
    private val bondAction: BondPeripheralAction?,
    private val peripheralTracker: CommandAnalyticsTracker,

    private val bapiProtocolProvider: ChecksumEncoder = ChecksumEncoder()
) : BleTransport {
    /**
     * Set when a Connected state arrives and before services are discovered. It is cleared by
     * readInfo, handleDisconnect and every retryConnect call. setBusMode and writeCommand read
     * their service and characteristic UUIDs from it.
     */
    private var connectedDevice: PrivorioBtDevice? = null

    /**
     * Falls back to an empty name when there is no writeAction.
     */
    override val name: String
        get() = writeAction?.deviceName ?: ""

    /**
     * Comes only from the write action's view of the link, not from connectedDevice, so the two
     * can disagree. Without a writeAction it is always false.
     */
    override val isConnected: Boolean
        get() = writeAction?.isConnected ?: false

    /**
     * Despite the name, this tracks a disconnect, drops connectedDevice, and asks connectAction to
     * disconnect. The disconnect result is passed straight to onResult. With no connectAction,
     * onResult is never called.
     */
    override fun readInfo(onResult: (PrivorioResult<PrivorioBleException, Unit>) -> Unit) {
        peripheralTracker.track(BleCommand.DisconnectCommand, connectedDevice)
        connectedDevice = null
        connectAction?.disconnect(onResult)
    }

    /**
     * Counts consecutive failed connect attempts across calls to connect. It is reset to 0 by any
     * Success result from the connect action and after giving up in retryConnect.
     */
    private var retries = 0
    /**
     * Failure is checked in this order: a null GATT gives GattNotFoundException, a null
     * connectedDevice gives DeviceNotConnectedException, and a missing service or setModeAction
     * gives UnknownServiceUuidException. On success, the caller gets back the same ChargerMode it
     * passed in, not the mapped Mode.
     */
    override fun setBusMode(
        busMode: ChargerMode,
        onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit
    ) {
        // The mapping happens before any checks so that every error event can carry the mode.
        val mode: Mode = mapBusMode(busMode)
        // GattState is shared, so the GATT handle may belong to a different connection than
        // connectedDevice if both are not kept in step.
        GattState.gatt?.let { gatt ->
            val privorioBTDeviceNullable = connectedDevice
            privorioBTDeviceNullable?.let { privorioBTDevice ->
                val gattService = gatt.getService(
                    UUID.fromString(privorioBTDevice.bluetoothService.serviceUuid)
                )
                // UUID.fromString in the call above throws IllegalArgumentException for a
                // malformed serviceUuid, so that reaches the caller instead of onResult.
                if (null != gattService && null != setModeAction) {
                    // The mode is written to the device's mode characteristic inside the looked-up
                    // service.
                    setModeAction.setMode(
                        privorioBTDevice.bluetoothService.modeCharacteristicUuid,
                        gattService,
                        mode
                    ) { result ->
                        when (result) {
                            is PrivorioResult.Success -> {
                                val response = result.value
                                peripheralTracker.track(
                                    BleCommand.SetModeCommand,
                                    connectedDevice,
                                    mapOf("mode" to mode)
                                )
                                onResult(busMode.toSuccess())
                            }
                            is PrivorioResult.Failure -> {
                                val error = result.error
                                peripheralTracker.trackError(
                                    BleCommand.SetModeCommand,
                                    connectedDevice,
                                    mapOf("mode" to mode, "error_description" to error.toString()),
                                    error
                                )
                                onResult(error.toFailure())
                            }
                        }
                    }
                } else {
                    // Covers both a service missing from the discovered GATT and an absent
                    // setModeAction, so the error type alone cannot tell them apart.
                    val error = PrivorioBleException.UnknownServiceUuidException
                    peripheralTracker.trackError(
                        BleCommand.SetModeCommand,
                        connectedDevice,
                        mapOf("mode" to mode, "error_description" to error.toString()),
                        error
                    )
                    // reportConnectFailure logs a warning, tracks its own SetModeCommand error,
                    // and completes onResult with a failure.
                    reportConnectFailure(
                        errorDescription = "gattService null",
                        error = error,
                        onResult = onResult
                    )
                }
            }
                ?: run {
                    val error = PrivorioBleException.DeviceNotConnectedException
                    peripheralTracker.trackError(
                        BleCommand.SetModeCommand,
                        connectedDevice,
                        mapOf("mode" to mode, "error_description" to error.toString()),
                        error
                    )
                    reportConnectFailure(
                        errorDescription = "privorioBTDevice null",
                        error = error,
                        onResult = onResult
                    )
                }
        } ?: run {
            // Reached before connectedDevice is looked at, so the error event may still carry a
            // device.
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SetModeCommand,
                connectedDevice,
                mapOf("mode" to mode, "error_description" to error.toString()),
                error
            )
            reportConnectFailure(
                errorDescription = "gatt null",
                error = PrivorioBleException.GattNotFoundException,
                onResult = onResult
            )
        }
    }

    /**
     * Follows the same null checks and error order as setBusMode, but reports through
     * onFailureWrite. A non-hex command goes through the checksum encoder, and a hex one is sent
     * as the string's own bytes.
     */
    override fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (Int, Int, String) -> Unit,
        onFailureWrite: (PrivorioBleException) -> Unit
    ) {
        GattState.gatt?.let { gatt ->
            val privorioBTDeviceNullable = connectedDevice
            privorioBTDeviceNullable?.let { privorioBTDevice ->
                val gattService = gatt.getService(
                    UUID.fromString(
                        privorioBTDevice.bluetoothService.serviceUuid
                    )
                )
                // A missing writeAction is reported as UnknownServiceUuidException, the same as a
                // missing service.
                if (null != gattService && null != writeAction) {
                    // Commands go to the rx characteristic, while startConnection turns on
                    // notifications for the tx characteristic.
                    writeAction.writeCommand(
                        privorioBTDevice.bluetoothService.rxCharacteristicUuid,
                        gattService,
                        command.toBytes(isHexCommand)
                    ) { result ->
                        when (result) {
                            is PrivorioResult.Success -> {
                                val response = result.value
                                // Success is only tracked for commands the tracker accepts, while
                                // failures are always tracked along with the extracted bapi.
                                if (peripheralTracker.isTrackable(command)) {
                                    peripheralTracker.track(
                                        BleCommand.SendCommandCommand,
                                        connectedDevice,
                                        mapOf(
                                            "command" to command,
                                            "bapi" to peripheralTracker.extractBapi(command)
                                        )
                                    )
                                }
                                // Both integer arguments are always 0 here, and only the response
                                // string carries data.
                                onSuccessWrite(0, 0, response)
                            }

                            is PrivorioResult.Failure -> {
                                val error = result.error
                                peripheralTracker.trackError(
                                    BleCommand.SendCommandCommand,
                                    connectedDevice,
                                    mapOf(
                                        "error_description" to error.toString(),
                                        "command" to command,
                                        "bapi" to peripheralTracker.extractBapi(command)
                                    ),
                                    error
                                )
                                onFailureWrite(error)
                            }
                        }
                    }
                } else {
                    reportWriteFailure(
                        errorDescription = "gattService null",
                        error = PrivorioBleException.UnknownServiceUuidException,
                        onFailureWrite = onFailureWrite
                    )
                }
            }
                ?: run {
                    reportWriteFailure(
                        errorDescription = "privorioBTDevice null",
                        error = PrivorioBleException.DeviceNotConnectedException,
                        onFailureWrite = onFailureWrite
                    )
                }
        } ?: run {
            reportWriteFailure(
                errorDescription = "gatt null",
                error = PrivorioBleException.GattNotFoundException,
                onFailureWrite = onFailureWrite
            )
        }
    }

    /**
     * onStartConnect runs again on every retry, because retryConnect calls connect recursively
     * with the same callbacks.
     */
    override fun connect(
        privorioBTDevice: PrivorioBtDevice,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        onStartConnect()
        // With a null connectAction nothing else happens, and neither onConnect nor onDisconnect
        // is ever called.
        connectAction?.let { action ->
            action.connect(context, privorioBTDevice) { result ->
                when (result) {
                    is PrivorioResult.Failure -> {
                        // The failure goes through retryConnect, which decides whether to try
                        // again, bond first, or report the failure to onConnect.
                        retryConnect(
                            privorioBTDevice = privorioBTDevice,
                            error = result.error,
                            onStartConnect = onStartConnect,
                            onConnect = onConnect,
                            onDisconnect = onDisconnect
                        )
                    }

                    is PrivorioResult.Success -> {
                        val response: BleState = result.value
                        // Any successful state, including Disconnected and ConnectionLost, clears
                        // the retry count. This is why startConnection sees retries at 0.
                        retries = 0
                        when (response) {
                            BleState.Connected -> {
                                startConnection(
                                    privorioBTDevice,
                                    onConnect
                                )
                            }

                            BleState.Disconnected -> {
                                handleDisconnect(
                                    privorioBTDevice,
                                    onDisconnect
                                )
                            }

                            // ConnectionLost is only tracked: connectedDevice stays set and no
                            // callback runs.
                            BleState.ConnectionLost -> {
                                peripheralTracker.trackError(
                                    BleCommand.ConnectCommand,
                                    privorioBTDevice,
                                    mapOf("result" to "disconnection")
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The steps run in a fixed chain: remember the device, discover services, bond, then enable tx
     * notifications. Each step starts only after the previous one succeeds, and the first failure
     * goes to onConnect with that error.
     */
    private fun startConnection(
        privorioBTDevice: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        // The device is remembered before discovery, so it stays set even if a later step fails.
        connectedDevice = privorioBTDevice
        if (hasNoRetries()) {
            peripheralTracker.track(BleCommand.ConnectCommand, privorioBTDevice)
        }
        // The shared payload size is reset to 23 on every new connection, which overwrites
        // whatever an earlier connection left in GattState.
        GattState.payloadSize = 23
        baseAction?.let { base ->
            base.discoverServices {
                when (it) {
                    is PrivorioResult.Failure -> {
                        val error = it.error
                        peripheralTracker.trackError(
                            BleCommand.DiscoverServicesCommand,
                            privorioBTDevice,
                            mapOf("error_description" to error.toString()),
                            error
                        )
                        onConnect(privorioBTDevice, error.toFailure())
                    }

                    is PrivorioResult.Success -> {
                        peripheralTracker.track(BleCommand.DiscoverServicesCommand, privorioBTDevice)
                        // bondAndConnect's callback receives the result of triggerBonding. A
                        // Success here moves on to enabling notifications.
                        bondAndConnect(privorioBTDevice, context) { device, result ->
                            when (result) {
                                is PrivorioResult.Failure -> {
                                    peripheralTracker.trackError(
                                        BleCommand.BondCommand,
                                        privorioBTDevice,
                                        mapOf("error_description" to result.error.toString()),
                                        result.error
                                    )
                                    onConnect(device, result)
                                }

                                is PrivorioResult.Success -> {
                                    peripheralTracker.track(BleCommand.BondCommand, privorioBTDevice)
                                    // The result of the notification step is forwarded unchanged,
                                    // so onConnect succeeds only when every step has succeeded.
                                    setTxCharacteristic(
                                        privorioBTDevice
                                    ) { _, result ->
                                        when (result) {
                                            is PrivorioResult.Failure -> {
                                                onConnect(privorioBTDevice, result)
                                            }
                                            is PrivorioResult.Success -> {
                                                onConnect(privorioBTDevice, result)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleDisconnect(
        privorioBTDevice: PrivorioBtDevice,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        // The disconnect is tracked and connectedDevice is cleared before onDisconnect runs, so a
        // write started from the callback fails with DeviceNotConnectedException.
        peripheralTracker.track(BleCommand.DisconnectCommand, privorioBTDevice)
        connectedDevice = null
        onDisconnect(privorioBTDevice)
    }

    /**
     * Always records a SetModeCommand error, whatever the description, and the failure it returns
     * carries the given error.
     */
    private fun reportConnectFailure(
        errorDescription: String,
        error: PrivorioBleException,
        onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit
    ) {
        LogHelper.warning(errorDescription)
        peripheralTracker.trackError(
            BleCommand.SetModeCommand,
            connectedDevice,
            mapOf("error_description" to errorDescription),
            error
        )
        onResult(error.toFailure())
    }

    /**
     * Used only by writeCommand's precondition checks, not by failed writes, which track their own
     * errors.
     */
    private fun reportWriteFailure(
        errorDescription: String,
        error: PrivorioBleException,
        onFailureWrite: (PrivorioBleException) -> Unit
    ) {
        LogHelper.warning(errorDescription)
        peripheralTracker.trackError(
            BleCommand.SendCommandCommand,
            connectedDevice,
            mapOf("error_description" to errorDescription),
            error
        )
        onFailureWrite(error)
    }

    /**
     * Notifications are enabled on the tx characteristic through its client configuration
     * descriptor. A null GATT gives GattNotFoundException, and a missing service or baseAction
     * gives UnknownServiceUuidException.
     */
    private fun setTxCharacteristic(
        privorioBTDevice: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        GattState.gatt?.let {
            val gattService = it.getService(
                UUID.fromString(
                    privorioBTDevice.bluetoothService.serviceUuid
                )
            )
            if (null != gattService && null != baseAction) {
                baseAction.setCharacteristicNotification(
                    privorioBTDevice.bluetoothService.txCharacteristicUuid,
                    BasePeripheralAction.getClientConfigUuid(),
                    gattService
                ) { result ->
                    when (result) {
                        is PrivorioResult.Success -> {
                            // The value carried by a Success is not used, and only the fact of
                            // success is reported.
                            val response = result.value
                            peripheralTracker.track(
                                BleCommand.SetCharacteristicCommand,
                                privorioBTDevice
                            )
                            onConnect(privorioBTDevice, Unit.toSuccess())
                        }
                        is PrivorioResult.Failure -> {
                            val error = result.error
                            peripheralTracker.trackError(
                                BleCommand.SetCharacteristicCommand,
                                privorioBTDevice,
                                mapOf(
                                    "characteristic" to "nina",
                                    "error_description" to error.toString()
                                ),
                                error
                            )
                            // This warning is logged only on this failure path and not on the
                            // null-service or null-GATT paths below.
                            LogHelper.warning("NinaPeripheral setCharacteristic failed: $error")
                            onConnect(privorioBTDevice, error.toFailure())
                        }
                    }
                }
            } else {
                LogHelper.warning("gattService null")
                val error = PrivorioBleException.UnknownServiceUuidException
                peripheralTracker.trackError(
                    BleCommand.SetCharacteristicCommand,
                    privorioBTDevice,
                    mapOf("characteristic" to "tx", "error_description" to "gattService null"),
                    error
                )
                onConnect(privorioBTDevice, error.toFailure())
            }
        } ?: run {
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SetCharacteristicCommand,
                privorioBTDevice,
                mapOf("characteristic" to "tx", "error_description" to "gatt null"),
                error
            )
            onConnect(privorioBTDevice, error.toFailure())
        }
    }

    /**
     * UNKNOWN_MODE falls back to stream mode. Because this when is an expression it must stay
     * exhaustive, so any new ChargerMode value needs a branch here.
     */
    private fun mapBusMode(chargerMode: ChargerMode): Mode = when (chargerMode) {
        ChargerMode.UNKNOWN_MODE, ChargerMode.STREAM_MODE -> Mode.NinaStreamMode()
        ChargerMode.LOCAL_COMMAND_MODE, ChargerMode.COMMAND_MODE -> Mode.NinaCommandMode()
    }

    /**
     * Bonding is triggered on the current shared GATT, and its result is passed through unchanged.
     * The null-GATT error is tracked under SendCommandCommand.
     */
    private fun bondAndConnect(
        privorioBTDevice: PrivorioBtDevice,
        context: Context,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit
    ) {
        val gatt = GattState.gatt
        // A missing bondAction is reported as the same GattNotFoundException as a missing GATT.
        if (gatt != null && bondAction != null) {
            bondAction.triggerBonding(gatt, privorioBTDevice, context) { result ->
                onConnect(privorioBTDevice, result)
            }
        } else {
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SendCommandCommand,
                privorioBTDevice,
                mapOf("error_description" to "gatt null"),
                error
            )
            onConnect(privorioBTDevice, PrivorioResult.Failure(error))
        }
    }

    /**
     * Retries are allowed while retries is below 5. For example, failures with retries at 0 to 4
     * each add one and try again, and a sixth consecutive failure, with retries at 5, is tracked,
     * resets the count to 0 and goes to onConnect. The count only goes up for error types that
     * lead to another attempt or to bonding.
     */
    private fun retryConnect(
        privorioBTDevice: PrivorioBtDevice,
        error: PrivorioBleException,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit
    ) {
        // The device is dropped on every failure, including ones that go on to retry.
        connectedDevice = null
        if (retries < 5) {
            ++retries
            when (error) {
                is PrivorioBleException.GattConnectionRetryException,
                is PrivorioBleException.DisconnectedDuringConnectException,
                is PrivorioBleException.GattGenericErrorException -> {
                    // These three errors reconnect immediately, with no delay between attempts.
                    connect(privorioBTDevice, onStartConnect, onConnect, onDisconnect)
                }
                is PrivorioBleException.InsufficientAuthenticationException,
                PrivorioBleException.InsufficientEncryptionException -> {
                    // Reconnects once bonding finishes, whatever its outcome
                    bondAction?.createBond(context) {
                        // This runs through bondAction's callback, so with a null bondAction the
                        // bond is still started but no reconnect follows.
                        connect(privorioBTDevice, onStartConnect, onConnect, onDisconnect)
                    }
                    // Bonding is started only after the listener above is registered, so its
                    // completion cannot be missed.
                    privorioBTDevice.device.createBond()
                }

                else -> {
                    peripheralTracker.trackError(
                        BleCommand.ConnectCommand,
                        privorioBTDevice,
                        mapOf("error_description" to error.toString(), "retries" to retries),
                        error
                    )
                    // Errors outside the retryable groups give up at once and clear the count, so
                    // the next connect call starts with a full retry budget.
                    retries = 0
                    onConnect(privorioBTDevice, error.toFailure())
                }
            }
        } else {
            peripheralTracker.trackError(
                BleCommand.ConnectCommand,
                privorioBTDevice,
                mapOf("error_description" to error.toString(), "retries" to retries),
                error
            )
            retries = 0
            onConnect(privorioBTDevice, error.toFailure())
        }
    }

    /**
     * Without the hex flag, the text goes through the checksum encoder. With it, the string's
     * characters are sent as UTF-8 bytes and are not parsed as hex digits.
     */
    private fun String.toBytes(isHexCommand: Boolean): ByteArray = if (!isHexCommand) {
        bapiProtocolProvider.encode(this)
    } else {
        toByteArray()
    }

    /**
     * Checked by startConnection to decide whether to track a ConnectCommand.
     */
    private fun hasNoRetries(): Boolean {
        return retries == 0
    }

    /**
     * Builds an instance from the shared PeripheralActions and wraps the possibly null analytics
     * in a new tracker for each call. The default ChecksumEncoder is used, and remoteConfig is
     * accepted but not passed on.
     */
    companion object : BleServiceFactory() {
        override fun create(context: Context, analytics: Analytics?, remoteConfig: RemoteConfig): BleTransport {
            val peripheralTracker = CommandAnalyticsTracker(analytics)
            return NinaPeripheral(
                context = context,
                connectAction = PeripheralActions.connectPeripheralAction,
                setModeAction = PeripheralActions.setModePeripheralAction,
                writeAction = PeripheralActions.writePeripheralAction,
                baseAction = PeripheralActions.basePeripheralAction,
                bondAction = PeripheralActions.bondPeripheralAction,
                peripheralTracker = peripheralTracker
            )
        }
    }
}
