package privorio.bluetooth.setmode

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import app.command2.describeCharacteristic
import app.gatt.GattAction
import app.gatt.GattState
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.bluetooth.BleException
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import commandmode.Mode
import java.util.UUID
import kotlin.properties.Delegates
import logging.LogHelper

/**
 * Handles the actions necessary to write a new mode to a selected charging station
 *
 * There are several listeners or observer/notify callback flow:
 * [setMode] -> automatically launch the sequence
 * [setCharacteristicWriteResult] -> then automatically after write the characteristic launch [onWriteStatusChanged]
 * [onWriteStatusChanged] -> will automatically launch the [readCharacteristic] after a successful write
 * [setCharacteristicReadResult] -> then automatically after read the characteristic launch [handleCharacteristicRead]
 *
 * implement the handling of a change of the characteristic and check that its value does not start with ERROR
 * to ensure that the action had no errors
 *
 * @param remoteConfig RemoteConfig instance
 */
class SetModePeripheralActionImpl(
    remoteConfig: RemoteConfig,
) : SetModePeripheralAction {

    /**
     * GATT services received from calling [setMode]
     */
    private var gattService: BluetoothGattService? = null

    /**
     * characteristic writed and readed from the selected charging station
     */
    private var characteristicUuid: String? = null

    /**
     * onResult value will be either a String with the characteristic value from the charging station read if successful,
     * or a [BleException] if it failed.
     */
    private var onResult: ((PrivorioResult<BleException, String>) -> Unit) = {}


    /**
     * Observer changes to [observerCharacteristicWriteStatus] using delegate from [Delegates.observable]
     * This observer will receive the status of a write of a characteristic and will be change automatically
     * when [setCharacteristicWriteResult] is called
     *
     * [onWriteStatusChanged] will be called after an property was sent to update
     */
    private var observerCharacteristicWriteStatus: PrivorioResult<BleException, Unit> by Delegates.observable(
        initialValue = Unit.toSuccess(),
        onChange = { _, _, _ ->
            onWriteStatusChanged()
        }
    )

    /**
     * Observer changes to [observerCharacteristicChangedStatus] using delegate from [Delegates.observable]
     * This observer will receive the status of a changed of a characteristic and will be change automatically
     * when [setCharacteristicChanged] is called
     *
     * [handleCharacteristicChanged] will be called after a non-null property was sent to update
     */
    private var observerCharacteristicChangedStatus: BluetoothGattCharacteristic? by Delegates.observable(
        initialValue = null,
        onChange = { _, _, newValue ->
            newValue?.also {
                // A null characteristic is stored but triggers nothing.
                handleCharacteristicChanged(characteristic = it)
            }
        }
    )

    /**
     * Observer changes to [observerCharacteristicReadStatus] using delegate from [Delegates.observable]
     * This observer will receive the status of a read of a characteristic and will be change automatically
     * when [setCharacteristicReadResult] is called
     *
     * [handleCharacteristicRead] will be called after an property was sent to update
     */
    private var observerCharacteristicReadStatus: PrivorioResult<BleException, String> by Delegates.observable(
        initialValue = "".toSuccess(),
        onChange = { _, _, newValue ->
            handleCharacteristicRead(result = newValue)
        }
    )

    /**
     * Blocks the calling thread while a refused write is retried; each outcome reaches onResult,
     * either here or from a later callback.
     */
    override fun setMode(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        busMode: Mode,
        onResult: (PrivorioResult<BleException, String>) -> Unit,
    ) {
        // Stored first because every failure path below and every later callback reports through
        // it; a new call replaces the previous callback.
        this.onResult = onResult
        // Shared state stays SET_MODE until a changed or read callback resets it to NONE.
        GattState.action = GattAction.SET_MODE
        // Kept so the read that follows the write can look up the same characteristic.
        this.gattService = gattService
        this.characteristicUuid = characteristicUuid

        // A malformed UUID string throws IllegalArgumentException here instead of reporting
        // through onResult.
        val characteristic =
            gattService.getCharacteristic(UUID.fromString(characteristicUuid))
        if (characteristic != null) {
            // Default write type asks the peripheral to acknowledge the write before the write
            // callback reports it.
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            // Numeric modes send a single byte, Nina modes send UTF-8 text.
            characteristic.value = busMode.toPayloadBytes()
            val bluetoothGatt = GattState.gatt
            if (bluetoothGatt != null) {
                var failCount = 0
                // writeCharacteristic returns false when the request cannot be started, for
                // example while another GATT operation is pending, so it is retried.
                while (!bluetoothGatt.writeCharacteristic(characteristic)) {
                    LogHelper.warning("An error occurred writing to the characteristic ${characteristic.describeCharacteristic()}")
                    // Gives up on the 50th refusal; 49 sleeps of 100 ms block the caller for about
                    // 4.9 s.
                    if (++failCount == 50) {
                        onResult(BleException.CharacteristicWriteException.toFailure())
                        return
                    }
                    Thread.sleep(100)
                }
            } else {
                LogHelper.warning("SetModePeripheralActionImpl bluetooth gatt not found")
                onResult(BleException.GattNotFoundException.toFailure())
            }
        } else {
            LogHelper.warning("SetModePeripheralActionImpl characteristic not found")
            onResult(BleException.CharacteristicNotFoundException.toFailure())
        }
    }

    override fun setCharacteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        observerCharacteristicChangedStatus = characteristic
    }

    override fun setCharacteristicReadResult(result: PrivorioResult<BleException, String>) {
        observerCharacteristicReadStatus = result
    }

    override fun setCharacteristicWriteResult(result: PrivorioResult<BleException, Unit>) {
        observerCharacteristicWriteStatus = result
    }


    /**
     * Reads a characteristic value from BLE
     * The result is delivered through [setCharacteristicReadResult] when a read has completed
     */
    private fun readCharacteristic() {
        // Before any setMode call gattService is null, so the UUID is never parsed and the
        // not-found failure is reported.
        val chr = gattService?.getCharacteristic(UUID.fromString(characteristicUuid))
        if (chr != null) {
            val bluetoothGatt = GattState.gatt
            if (bluetoothGatt != null) {
                try {
                    var failCount = 0
                    while (!bluetoothGatt.readCharacteristic(chr)) {
                        LogHelper.warning("Can not read characteristics")
                        // Checked before incrementing, so this gives up on the 51st refusal after
                        // 50 sleeps, about 5 s.
                        if (failCount == 50) {
                            onResult(BleException.CharacteristicReadException.toFailure())
                            return
                        }
                        failCount++
                        Thread.sleep(100)
                    }
                } catch (ex: SecurityException) {
                    // SecurityException is thrown when Bluetooth permission is missing; it is
                    // reported as a failure rather than propagated.
                    onResult(
                        BleException.GattSecurityException("setMode.readCharacteristic(${chr.describeCharacteristic()})",
                            ex
                        ).toFailure()
                    )
                }
            } else {
                LogHelper.warning("SetModePeripheralActionImpl bluetooth gatt not found")
                onResult(BleException.GattNotFoundException.toFailure())
            }
        } else {
            LogHelper.warning("SetModePeripheralActionImpl characteristic not found")
            onResult(BleException.CharacteristicNotFoundException.toFailure())
        }
    }

    /**
     * toByte keeps only the low 8 bits, so a value of 300 is sent as 44.
     */
    private fun Mode.toPayloadBytes(): ByteArray = when (this) {
        is Mode.CommandMode -> byteArrayOf(value.toByte())
        is Mode.LocalCommandMode -> byteArrayOf(value.toByte())
        is Mode.StreamMode -> byteArrayOf(value.toByte())
        is Mode.UnknownMode -> byteArrayOf(value.toByte())
        is Mode.NinaCommandMode -> value.toByteArray(Charsets.UTF_8)
        is Mode.NinaStreamMode -> value.toByteArray(Charsets.UTF_8)
    }

    /**
     * This method handles the changed value of a characteristic,
     * Calls the [onResult] when a characteristic has changed
     * Will parse the response from writing to the mode characteristic
     * either as a status response from an operation or a message value
     *
     * @param characteristic characteristic that has changed
     */
    private fun handleCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        // Reset before onResult so the callback already sees no GATT action in progress.
        GattState.action = GattAction.NONE
        // Decoded from offset 0; a null value becomes an empty string, which is reported as
        // success.
        val characteristicValue = characteristic.getStringValue(0) ?: ""
        // On ERROR the response text is dropped and only the exception is reported.
        when (characteristic.parseStatus()) {
            ResultStatus.OK -> onResult(characteristicValue.toSuccess())
            ResultStatus.ERROR -> onResult(BleException.InvalidCommandResponseException.toFailure())
        }
    }

    /**
     * This method handles the result received from the read characteristic
     * Calls the [onResult] when we have read the characteristic for it's value
     *
     * @param result result of read operation
     */
    private fun handleCharacteristicRead(result: PrivorioResult<BleException, String>) {
        GattState.action = GattAction.NONE
        onResult(result)
    }

    /**
     * Calls [readCharacteristic] after the characteristic write operation has succeeded; a failed
     * write is reported to [onResult] instead
     */
    private fun onWriteStatusChanged() {
        // Runs on every write result; the observable fires on each assignment, even of an equal
        // value.
        when (val result = observerCharacteristicWriteStatus) {
            is PrivorioResult.Failure -> onResult(result.error.toFailure())
            is PrivorioResult.Success -> readCharacteristic()
        }
    }

    companion object
}
