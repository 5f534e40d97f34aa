/*
 * Implements a BleTransport for a charger over a GATT connection, reporting most outcomes to
 * CommandAnalyticsTracker. connect drives a chain of steps, each started only when the one before
 * succeeds: connect, service discovery, bonding, then notifications on the tx and then the rx
 * characteristic, with the final result passed to onConnect. setBusMode and writeCommand look up
 * the device's service on the shared GattState.gatt and hand the write to the injected action
 * objects. Two fields hold state across calls: privorioBTDevice, set once the link reports
 * Connected and cleared on disconnect or connect error, and retryCount, which limits reconnection
 * attempts. Writes need a completed connect first; otherwise they fail with
 * DeviceNotConnectedException.
 */
package ble.write

import app.analytics.Analytics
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
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.toFailure
import app.result.toSuccess
import ble.peripheral.PeripheralActions
import bonding.BondPeripheralAction
import charger.status3.ChargerMode
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import commandmode.toMode
import java.util.UUID
import logging.LogHelper
import privorio.bluetooth.BleState
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice
import privorio.bluetooth.setmode.SetModePeripheralAction

/**
 * Every action dependency is nullable and called through safe calls, so a null action skips its
 * step and the related callback may never fire. For example, with no connectPeripheralAction,
 * connect only calls onStartConnect. bapiProtocolProvider is used only for commands whose
 * isHexCommand flag is false.
 */
class PrivorioPeripheral(
    private val context: Context,
    private val connectPeripheralAction: ConnectPeripheralAction?,
    private val setModePeripheralAction: SetModePeripheralAction?,
    private val writePeripheralAction: GattCommandSender?,
    private val basePeripheralAction: PeripheralAction?,
    private val bondPeripheralAction: BondPeripheralAction?,
    private val peripheralTracker: CommandAnalyticsTracker,
    private val bapiProtocolProvider: ChecksumEncoder = ChecksumEncoder(),
) : BleTransport {
    /**
     * Set only by discoverServices when a connection reports Connected, and cleared by readInfo,
     * disconnectDevice and handleConnectError. It is not cleared when discovery, bonding or
     * notification setup fails, so it can be non-null after a failed setup.
     */
    private var privorioBTDevice: PrivorioBtDevice? = null
    /**
     * Counts reconnection attempts made by handleConnectError and is reset to 0 on every final
     * outcome. discoverServices also reads it to decide whether to track ConnectCommand.
     */
    private var retryCount = 0

    /**
     * Takes each action from PeripheralActions when create is called, and wraps the given
     * analytics in a new CommandAnalyticsTracker for the instance.
     */
    companion object : BleServiceFactory() {
        override fun create(
            context: Context,
            analytics: Analytics?,
            remoteConfig: RemoteConfig,
        ): BleTransport {
            val instance = PeripheralActions
            val connectAction = instance.connectPeripheralAction
            val writeAction = instance.writePeripheralAction
            val baseAction = instance.basePeripheralAction
            val setModeAction = instance.setModePeripheralAction
            val bondAction = instance.bondPeripheralAction
            val tracker = CommandAnalyticsTracker(analytics)

            return PrivorioPeripheral(
                context = context,
                connectPeripheralAction = connectAction,
                setModePeripheralAction = setModeAction,
                writePeripheralAction = writeAction,
                basePeripheralAction = baseAction,
                bondPeripheralAction = bondAction,
                peripheralTracker = tracker,
            )
        }
    }

    /**
     * Empty string when there is no write action or it reports no device name.
     */
    override val name: String get() = writePeripheralAction?.deviceName.orEmpty()

    /**
     * False when writePeripheralAction is null, because the comparison is with true and not a null
     * check.
     */
    override val isConnected: Boolean get() = writePeripheralAction?.isConnected == true

    /**
     * Performs a disconnect. It clears the stored device and the retry counter, then lets
     * connectPeripheralAction report the result straight to onResult. If that action is null,
     * onResult is never called.
     */
    override fun readInfo(onResult: (PrivorioResult<PrivorioBleException, Unit>) -> Unit) {
        // Tracked before the field is cleared so the event still carries the current device.
        peripheralTracker.track(BleCommand.DisconnectCommand, privorioBTDevice)
        privorioBTDevice = null
        retryCount = 0
        connectPeripheralAction?.disconnect(onResult)
    }

    override fun setBusMode(
        busMode: ChargerMode,
        onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit,
    ) {
        // The checks run in a fixed order, and the first missing piece picks the error: no gatt
        // gives GattNotFoundException, no stored device gives DeviceNotConnectedException, and no
        // service or no set-mode action gives UnknownServiceUuidException.
        val gatt = GattState.gatt
        if (gatt != null) {
            // Inside the callbacks below, this.privorioBTDevice is the field as it is when the
            // result arrives. It may already be null if the device disconnected in the meantime.
            privorioBTDevice?.let { privorioBTDevice ->
                gatt.getService(UUID.fromString(privorioBTDevice.bluetoothService.serviceUuid))?.let { gattService ->
                    setModePeripheralAction?.setMode(
                        characteristicUuid = privorioBTDevice.bluetoothService.modeCharacteristicUuid,
                        gattService = gattService,
                        busMode = busMode.toMode(),
                    ) { changeBusModeResult ->
                        when (changeBusModeResult) {
                            is Failure -> {
                                // The error from setMode is tracked with its toString text and
                                // then passed to the caller unchanged.
                                val privorioBleException = changeBusModeResult.error
                                peripheralTracker.trackError(
                                    BleCommand.SetModeCommand,
                                    this.privorioBTDevice,
                                    mapOf("error_description" to privorioBleException.toString()),
                                    privorioBleException,
                                )

                                onResult(privorioBleException.toFailure())
                            }

                            is Success -> {
                                peripheralTracker.track(BleCommand.SetModeCommand, this.privorioBTDevice)
                                // Success reports back the busMode that was requested, not a value
                                // read from the device.
                                onResult(busMode.toSuccess())
                            }
                        }
                    }
                } ?: run {
                    // Reached when the service is missing or no set-mode action is available
                    LogHelper.warning("gattService null")

                    val error = PrivorioBleException.UnknownServiceUuidException

                    peripheralTracker.trackError(
                        BleCommand.SetModeCommand,
                        this.privorioBTDevice,
                        mapOf("error_description" to "gattService null"),
                        error,
                    )

                    onResult(error.toFailure())
                }
            } ?: run {
                LogHelper.warning("privorioBTDevice null")

                // On this path the tracked device is this.privorioBTDevice, which is null here.
                val error = PrivorioBleException.DeviceNotConnectedException
                peripheralTracker.trackError(
                    BleCommand.SetModeCommand,
                    this.privorioBTDevice,
                    mapOf("error_description" to "privorioBTDevice null"),
                    error,
                )

                onResult(error.toFailure())
            }
        } else {
            // Uses the same tracking pattern as the other failures but, unlike writeCommand, logs
            // no warning.
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SetModeCommand,
                this.privorioBTDevice,
                mapOf("error_description" to "gatt null"),
                error,
            )

            onResult(error.toFailure())
        }
    }

    override fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (Int, Int, String) -> Unit,
        onFailureWrite: (PrivorioBleException) -> Unit,
    ) {
        // Follows the same gatt, device, service order as setBusMode, but writes to the device's
        // rx characteristic and reports through two separate callbacks.
        val gatt = GattState.gatt
        if (gatt != null) {
            privorioBTDevice?.let { privorioBTDevice ->
                gatt.getService(UUID.fromString(privorioBTDevice.bluetoothService.serviceUuid))?.let { gattService ->
                    writePeripheralAction?.writeCommand(
                        characteristicUuid = privorioBTDevice.bluetoothService.rxCharacteristicUuid,
                        gattService = gattService,
                        command = toBytes(
                            isHexCommand = isHexCommand,
                            command = command,
                        ),
                    ) { writeCommandResult ->
                        when (writeCommandResult) {
                            is Failure -> {
                                // Failure details use the exception's msg, along with the raw
                                // command and the value extractBapi returns for it.
                                val privorioBleException = writeCommandResult.error
                                peripheralTracker.trackError(
                                    command = BleCommand.SendCommandCommand,
                                    privorioBTDevice = this.privorioBTDevice,
                                    params = mapOf(
                                        "error_description" to privorioBleException.msg,
                                        "command" to command,
                                        "bapi" to peripheralTracker.extractBapi(command)
                                    ),
                                    error = privorioBleException,
                                )

                                onFailureWrite(privorioBleException)
                            }

                            is Success -> {
                                // The response text from the write result becomes the third
                                // argument. On this path the two Int arguments are always 0.
                                val response = writeCommandResult.value
                                // Successful writes are tracked only for commands isTrackable
                                // accepts, while failures are tracked for every command.
                                if (peripheralTracker.isTrackable(command)) {
                                    peripheralTracker.track(
                                        BleCommand.SendCommandCommand,
                                        this.privorioBTDevice,
                                        mapOf(
                                            "command" to command,
                                            "bapi" to peripheralTracker.extractBapi(command)
                                        )
                                    )
                                }
                                onSuccessWrite(0,0, response)
                            }
                        }
                    }
                } ?: run {
                    // Reached when the service is missing or no write action is available
                    LogHelper.warning("gattService null")

                    val error = PrivorioBleException.UnknownServiceUuidException
                    peripheralTracker.trackError(
                        BleCommand.SendCommandCommand,
                        this.privorioBTDevice,
                        mapOf("error_description" to "gattService null"),
                        error,
                    )

                    onFailureWrite(error)
                }
            } ?: run {
                // Reached when connect has not yet completed or a connect error has cleared the
                // field.
                LogHelper.warning("privorioBTDevice null")

                val error = PrivorioBleException.DeviceNotConnectedException
                peripheralTracker.trackError(
                    BleCommand.SendCommandCommand,
                    this.privorioBTDevice,
                    mapOf("error_description" to "privorioBTDevice null"),
                    error,
                )

                onFailureWrite(error)
            }
        } else {
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SendCommandCommand,
                this.privorioBTDevice,
                mapOf("error_description" to "gatt null"),
                error,
            )

            // Tracking is done before the log and before the failure callback.
            LogHelper.warning("gatt null")

            onFailureWrite(error)
        }
    }

    /**
     * onStartConnect fires at once and again on every retry, because handleConnectError and
     * onBondResult call connect again with the same callbacks.
     */
    override fun connect(
        privorioBTDevice: PrivorioBtDevice,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit,
    ) {
        onStartConnect()
        connectPeripheralAction?.connect(
            context = context,
            privorioBTDevice = privorioBTDevice,
        ) { result ->
            when (result) {
                is Failure -> {
                    // Hands off to handleConnectError, which either reconnects or reports the
                    // failure through onConnect.
                    handleConnectError(privorioBTDevice, result.error, onStartConnect, onConnect, onDisconnect)
                }

                is Success -> {
                    when (result.value) {
                        BleState.Connected -> {
                            // discoverServices runs before retryCount is reset, so it still sees
                            // the count from any earlier retries. If the first attempt failed and
                            // the second connected, it sees 1 and skips the ConnectCommand event;
                            // the counter then drops to 0.
                            discoverServices(privorioBTDevice, onConnect)
                            retryCount = 0
                        }

                        BleState.Disconnected -> {
                            // A clean disconnect ends any retry sequence, then clears the stored
                            // device and reports through onDisconnect.
                            retryCount = 0
                            disconnectDevice(privorioBTDevice, onDisconnect)
                        }

                        // Only tracked. Neither onConnect nor onDisconnect is called, and the
                        // stored privorioBTDevice is kept.
                        BleState.ConnectionLost -> {
                            retryCount = 0
                            // Tracked as an error without an exception argument, only the result
                            // parameter.
                            peripheralTracker.trackError(
                                BleCommand.ConnectCommand,
                                privorioBTDevice,
                                mapOf("result" to "disconnection"),
                            )
                        }
                    }
                }
            }
        }
    }

    // PRIVATE FUNCTIONS

    private fun disconnectDevice(
        privorioBTDevice: PrivorioBtDevice,
        onDisconnect: (PrivorioBtDevice) -> Unit,
    ) {
        // The event is tracked and the field cleared before onDisconnect runs, and the callback
        // receives the parameter rather than the field.
        peripheralTracker.track(BleCommand.DisconnectCommand, privorioBTDevice)

        this.privorioBTDevice = null

        onDisconnect(privorioBTDevice)
    }

    private fun discoverServices(
        privorioBTDevice: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
    ) {
        // Stored before discovery starts, so trackError and later writes can see the device while
        // the setup chain is still running.
        this.privorioBTDevice = privorioBTDevice

        // Only the first successful attempt is tracked, not the retries
        if (isRetryCountZero()) {
            peripheralTracker.track(BleCommand.ConnectCommand, privorioBTDevice)
        }

        // The shared payload size is set to 23 on each successful connection, before services are
        // discovered.
        GattState.payloadSize = 23

        // If basePeripheralAction is null, discovery never starts and onConnect is never called. A
        // failure at any step is tracked and reported, and the chain stops there.
        basePeripheralAction?.discoverServices { discoverResult ->
            when (discoverResult) {
                is Failure -> {
                    val privorioBleException = discoverResult.error
                    peripheralTracker.trackError(
                        BleCommand.DiscoverServicesCommand,
                        privorioBTDevice,
                        mapOf("error_description" to privorioBleException.toString()),
                        privorioBleException,
                    )

                    onConnect(privorioBTDevice, privorioBleException.toFailure())
                }

                is Success -> {
                    peripheralTracker.track(BleCommand.DiscoverServicesCommand, privorioBTDevice)

                    triggerBonding(privorioBTDevice) { device, triggerBondingResult ->
                        when (triggerBondingResult) {
                            is Failure -> {
                                peripheralTracker.trackError(
                                    BleCommand.BondCommand,
                                    privorioBTDevice,
                                    mapOf("error_description" to triggerBondingResult.error.toString()),
                                    triggerBondingResult.error,
                                )

                                // The bonding result is forwarded unchanged. The device comes from
                                // triggerBonding, which passes back the same privorioBTDevice.
                                onConnect(device, triggerBondingResult)
                            }

                            is Success -> {
                                peripheralTracker.track(BleCommand.BondCommand, privorioBTDevice)

                                // Both branches forward the result unchanged. Tracking of this
                                // step is done inside setCharacteristics.
                                setCharacteristics(privorioBTDevice) { _, setCharacteristicsResult ->
                                    when (setCharacteristicsResult) {
                                        is Failure -> {
                                            onConnect(privorioBTDevice, setCharacteristicsResult)
                                        }

                                        is Success -> {
                                            onConnect(privorioBTDevice, setCharacteristicsResult)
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

    /**
     * Adapts setCharacteristicNotification to a single-argument callback, which is passed through
     * as its onResult.
     */
    private fun enableNotifications(
        service: BluetoothGattService,
        characteristicUuid: String,
        onConnect: (PrivorioResult<PrivorioBleException, Unit>) -> Unit,
    ) {
        // Writes the descriptor named by BasePeripheralAction.getClientConfigUuid() on the given
        // characteristic. If basePeripheralAction is null, onConnect is never invoked.
        basePeripheralAction?.setCharacteristicNotification(
            characteristicUuid = characteristicUuid,
            uuid = BasePeripheralAction.getClientConfigUuid(),
            gattService = service,
            onResult = onConnect,
        )
    }

    /**
     * Enables tx notifications first and rx only after tx succeeds, so an rx failure leaves tx
     * enabled. A lookup failure is labelled "tx" because it happens before either characteristic
     * is touched.
     */
    private fun setCharacteristics(
        privorioBTDevice: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
    ) {
        // Reads the shared gatt again rather than receiving it, so a gatt cleared since discovery
        // is caught here.
        GattState.gatt?.let { gatt ->
            gatt.getService(UUID.fromString(privorioBTDevice.bluetoothService.serviceUuid))?.let { gattService ->
                enableNotifications(gattService, privorioBTDevice.bluetoothService.txCharacteristicUuid) { txResult ->
                    when (txResult) {
                        is Failure -> {
                            val privorioBleException = txResult.error
                            trackError("tx", privorioBleException)

                            onConnect(privorioBTDevice, privorioBleException.toFailure())
                        }

                        is Success -> {
                            enableNotifications(gattService, privorioBTDevice.bluetoothService.rxCharacteristicUuid) { rxResult ->
                                when (rxResult) {
                                    is Failure -> {
                                        val privorioBleException = rxResult.error
                                        trackError("rx", privorioBleException)

                                        onConnect(privorioBTDevice, privorioBleException.toFailure())
                                    }

                                    is Success -> {
                                        // A single success event covers both characteristics and
                                        // is tracked only after rx has succeeded.
                                        peripheralTracker.track(
                                            command = BleCommand.SetCharacteristicCommand,
                                            privorioBTDevice = privorioBTDevice,
                                            params = mapOf("characteristic" to "tx and rx"),
                                        )

                                        // The final success of the whole connect chain, reported
                                        // once tx and rx notifications are both enabled.
                                        onConnect(privorioBTDevice, Unit.toSuccess())
                                    }
                                }
                            }
                        }
                    }
                }
            } ?: run {
                val error = PrivorioBleException.UnknownServiceUuidException
                peripheralTracker.trackError(
                    BleCommand.SetCharacteristicCommand,
                    privorioBTDevice,
                    mapOf("characteristic" to "tx", "error_description" to "gattService null"),
                    error,
                )

                onConnect(privorioBTDevice, error.toFailure())
            }
        } ?: run {
            val error = PrivorioBleException.GattNotFoundException
            peripheralTracker.trackError(
                BleCommand.SetCharacteristicCommand,
                privorioBTDevice,
                mapOf("characteristic" to "tx", "error_description" to "gatt null"),
                error,
            )

            onConnect(privorioBTDevice, error.toFailure())
        }
    }

    /**
     * Uses the stored privorioBTDevice field rather than a parameter, so it relies on
     * discoverServices having set it.
     */
    private fun trackError(characteristic: String, error: PrivorioBleException) {
        // Every error tracked here is recorded as SetCharacteristicCommand, with the
        // characteristic label and the error's toString text.
        peripheralTracker.trackError(
            command = BleCommand.SetCharacteristicCommand,
            privorioBTDevice = privorioBTDevice,
            params = mapOf(
                "characteristic" to characteristic,
                "error_description" to error.toString()
            ),
            error = error
        )

    }

    /**
     * Bonding uses the current shared gatt and the context. The bond action's result is passed
     * back together with the device it was started for.
     */
    private fun triggerBonding(
        privorioBTDevice: PrivorioBtDevice,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
    ) {
        GattState.gatt?.let { gatt ->
            bondPeripheralAction?.triggerBonding(gatt, privorioBTDevice, context) { triggerBondingResult ->
                onConnect(privorioBTDevice, triggerBondingResult)
            }
        } ?: run {
            // Reached when the gatt is missing or no bond action is available
            val error = PrivorioBleException.GattNotFoundException
            // The missing gatt is tracked before failure is reported to the caller.
            peripheralTracker.trackError(
                BleCommand.SendCommandCommand,
                privorioBTDevice,
                mapOf("error_description" to "gatt null"),
                error,
            )

            onConnect(privorioBTDevice, PrivorioResult.failure(error))
        }
    }

    /**
     * When isHexCommand is true, the string's characters are sent as their UTF-8 bytes with no
     * further processing. Otherwise ChecksumEncoder.encode builds the bytes.
     */
    private fun toBytes(isHexCommand: Boolean, command: String): ByteArray {
        return if (isHexCommand) {
            command.toByteArray()
        } else {
            bapiProtocolProvider.encode(command)
        }
    }

    /**
     * True only before handleConnectError has counted any retry, or after a reset.
     */
    private fun isRetryCountZero() = retryCount == 0

    private fun handleConnectError(
        privorioBTDevice: PrivorioBtDevice,
        error: PrivorioBleException,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit,
    ) {
        // Cleared first, so any writes issued during a retry fail with
        // DeviceNotConnectedException.
        this.privorioBTDevice = null

        // The count goes up before the error is classified, so a failure that is not retried still
        // counts. A first unknown error is tracked with retries = 1. With repeated retryable
        // errors, attempts run with counts 0 to 5; the sixth failure arrives with 5, which is not
        // below 5, so it is reported. That makes one attempt plus five retries.
        if (retryCount < 5) {
            retryCount++

            when (error) {
                is PrivorioBleException.GattConnectionRetryException,
                is PrivorioBleException.DisconnectedDuringConnectException,
                is PrivorioBleException.GattGenericErrorException,
                -> connect(privorioBTDevice, onStartConnect, onConnect, onDisconnect)

                is PrivorioBleException.InsufficientEncryptionException,
                PrivorioBleException.InsufficientAuthenticationException,
                -> {
                    // Two bond requests are made, one through the bond action and one directly on
                    // the BluetoothDevice. Reconnection follows only the bond action's callback,
                    // so with no bond action nothing calls onConnect.
                    bondPeripheralAction?.createBond(context) { bondResult ->
                        onBondResult(privorioBTDevice, onStartConnect, onConnect, onDisconnect, bondResult)
                    }
                    privorioBTDevice.device.createBond()
                }

                else -> {
                    peripheralTracker.trackError(
                        BleCommand.ConnectCommand,
                        privorioBTDevice,
                        mapOf("retries" to retryCount, "error_description" to error.toString()),
                        error,
                    )

                    // Reset so the next connect call starts with a fresh retry budget.
                    retryCount = 0

                    onConnect(privorioBTDevice, error.toFailure())
                }
            }
        } else {
            peripheralTracker.trackError(
                BleCommand.ConnectCommand,
                privorioBTDevice,
                mapOf("retries" to retryCount, "error_description" to error.toString()),
                error,
            )

            // Reset after giving up, so a later connect gets a full set of retries again.
            retryCount = 0

            onConnect(privorioBTDevice, error.toFailure())
        }
    }

    /**
     * Reconnects whatever the bond result, keeping the same callbacks and the already-incremented
     * retryCount, so this attempt counts toward the limit.
     */
    private fun onBondResult(
        privorioBTDevice: PrivorioBtDevice,
        onStartConnect: () -> Unit,
        onConnect: (PrivorioBtDevice, PrivorioResult<PrivorioBleException, Unit>) -> Unit,
        onDisconnect: (PrivorioBtDevice) -> Unit,
        result: PrivorioResult<PrivorioBleException, Unit>,
    ) {
        connect(
            privorioBTDevice = privorioBTDevice,
            onStartConnect = onStartConnect,
            onConnect = onConnect,
            onDisconnect = onDisconnect,
        )
    }

}
