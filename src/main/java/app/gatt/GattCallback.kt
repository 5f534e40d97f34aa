/*
 * Turns Android GATT callbacks into results for the peripheral action objects held in
 * PeripheralActions. Characteristic events read the shared GattState.action to decide which action
 * receives them, and connection and discovery statuses go through mapStatus so that every failure
 * becomes a BleException. The connection and discovery callbacks also manage the shared
 * GattState.gatt handle: they store it on success and clear and close it on failure or disconnect.
 * Every hand-off uses a null-safe call, so an event whose target action is not set is dropped
 * without error.
 */
package app.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import app.command2.isModeCharacteristic
import app.result.OperationResult as BleResult
import app.result.toFailure
import app.result.toSuccess
import ble.connection.ConnectionErrorCode
import ble.peripheral.PeripheralActions
import privorio.bluetooth.BleException
import privorio.bluetooth.BleState
import charger.status3.ChargerMode
import logging.LogHelper

class GattCallback : BluetoothGattCallback() {
    /**
     * Maps a raw GATT status to success or a typed BleException. The branches are tested in order,
     * so if a ConnectionErrorCode value ever equals one of the companion constants, the earlier
     * branch wins. Any status not listed becomes GattConnectionRetryException carrying the status
     * as decimal text. Because every failure here holds a BleException, the casts in
     * onConnectionStateChange and onServicesDiscovered hold.
     */
    private fun mapStatus(status: Int): BleResult<BleException, Unit> {
        return when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                toSuccess(Unit)
            }
            GATT_FAILURE -> {
                toFailure(BleException.GattFailureException)
            }
            SMP_ERR_AUTHREQ -> {
                toFailure(BleException.InsufficientAuthenticationException)
            }
            SMP_ERR_AUTHORIZATION -> {
                toFailure(BleException.InsufficientAuthorizationException)
            }
            SMP_ERR_ENCRYPTION_KEY_SIZE -> {
                toFailure(BleException.InsufficientEncryptionException)
            }
            // Two different codes share this exception, so callers cannot tell them apart.
            ENCRYPTED_403 -> {
                toFailure(BleException.InsufficientEncryptionException)
            }
            ConnectionErrorCode.CONNECTION_FAILED_TO_BE_ESTABLISHED.code -> {
                toFailure(BleException.ConnectionEstablishFailedException)
            }
            ConnectionErrorCode.UNLIKELY_ERROR.code -> {
                toFailure(BleException.UnlikelyGattException)
            }
            ConnectionErrorCode.GATT_ERROR.code -> {
                toFailure(BleException.GattGenericErrorException)
            }
            ConnectionErrorCode.GATT_CONN_TERMINATE_LOCAL_HOST.code -> {
                toFailure(BleException.LocalHostTerminatedException)
            }
            else -> {
                return toFailure(BleException.GattConnectionRetryException(status.toString()))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        // A mode-characteristic notification during SET_MODE goes to the set-mode action. Every
        // other SET_MODE notification falls to the write action in the branch below.
        if (characteristic.isModeCharacteristic() && GattState.action == GattAction.SET_MODE) {
            PeripheralActions.setModePeripheralAction?.setCharacteristicChanged(characteristic)
        } else {
            when (GattState.action) {
                GattAction.SET_MODE -> {
                    PeripheralActions.writePeripheralAction?.notifyCharacteristic(characteristic)
                }
                // The event is still delivered to the write action; the warning only records that
                // no operation was marked active.
                GattAction.NONE -> {
                    LogHelper.warning("onCharacteristicChanged Invalid state for current action:${GattState.action}")
                    PeripheralActions.writePeripheralAction?.notifyCharacteristic(characteristic)
                }
                GattAction.WRITE -> {
                    PeripheralActions.writePeripheralAction?.notifyCharacteristic(characteristic)
                }
                // Notifications during bonding are logged and discarded.
                GattAction.BONDING -> {
                    LogHelper.warning("Invalid state for current action:${GattState.action}")
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        // Reads are only consumed by the set-mode and bonding actions; any other action just logs
        // the status.
        when (GattState.action) {
            GattAction.SET_MODE -> {
                PeripheralActions.setModePeripheralAction?.setCharacteristicReadResult(
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        toSuccess(characteristic?.getStringValue(0) ?: "")
                    } else {
                        toFailure(BleException.CharacteristicNotFoundException)
                    }
                )
            }
            GattAction.BONDING -> {
                // A failed read during bonding sends nothing to the bond action.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    PeripheralActions.bondPeripheralAction?.setObserverCharacteristicRead(characteristic)
                }
            }
            else -> {
                LogHelper.debug("CharacteristicRead with status $status for current action: ${GattState.action} not treated")
            }
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Unlike the other callbacks, routing here depends on the written value, not on
        // GattState.action.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                // A successful write goes to the write action only when hasValidValue holds. A
                // null or empty value, or a single byte equal to a ChargerMode value, is treated
                // as a mode change instead.
                if (characteristic.hasValidValue()) {
                    PeripheralActions.writePeripheralAction?.reportResult(
                        toSuccess(characteristic)
                    )
                } else {
                    PeripheralActions.setModePeripheralAction?.setCharacteristicWriteResult(
                        toSuccess(Unit)
                    )
                }
            }
            // Every failure status is reported to the write action, whatever operation is in
            // progress.
            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> {
                PeripheralActions.writePeripheralAction?.reportResult(
                    toFailure(BleException.InvalidAttributeLengthException)
                )
            }
            BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {
                PeripheralActions.writePeripheralAction?.reportResult(
                    toFailure(BleException.WriteNotPermittedException)
                )
            }
            else -> {
                PeripheralActions.writePeripheralAction?.reportResult(
                    toFailure(BleException.GattNotFoundException)
                )
            }
        }
    }

    /**
     * True for values longer than one byte, or exactly one byte that matches no ChargerMode value.
     * For example, a two-byte value is true, and a one-byte value equal to some mode's value is
     * false. Empty and null values are false.
     */
    private fun BluetoothGattCharacteristic.hasValidValue(): Boolean {
        return value != null && (value.size > 1 || (value.size == 1 && ChargerMode.values().none { it.value == value[0].toInt() }))
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        // A failing status takes priority over newState: the failure branch runs whatever state
        // the stack reports.
        val result = mapStatus(status)
        LogHelper.debug("ChargerGatt onConnectionStateChange status: $status newState:$newState result:$result currentAction:${GattState.action} connectionSubStage:${GattState.connectionStage}")
        when (result) {
            is BleResult.Failure<*> -> {
                // Failure clears the shared handle before closing, so later callers see no
                // connection instead of a closed object.
                PeripheralActions.connectPeripheralAction?.observerStatus = toFailure(result.error as BleException)
                GattState.gatt = null
                gatt.close()
            }
            is BleResult.Success<*> -> {
                // The handle is stored before newState is checked, so the disconnected branch
                // stores it and then clears it again.
                GattState.gatt = gatt
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        LogHelper.debug("Gatt Connection state connected")
                        PeripheralActions.connectPeripheralAction?.observerStatus = toSuccess(BleState.Connected)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        LogHelper.warning("Gatt Connection state disconnected")
                        PeripheralActions.connectPeripheralAction?.observerStatus = toSuccess(
                                BleState.Disconnected
                            )
                        GattState.gatt =
                            null
                        gatt.close()
                    }
                    // Transitional states are only logged; the connect action's status does not
                    // change for them.
                    BluetoothProfile.STATE_CONNECTING -> {
                        LogHelper.debug("Gatt Connection state connecting")
                    }
                    BluetoothProfile.STATE_DISCONNECTING -> {
                        LogHelper.debug("Gatt Connection state disconnecting")
                    }
                }
            }
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?, status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        // The failing status is passed on as text inside the exception so callers can see which
        // code occurred.
        PeripheralActions.basePeripheralAction?.setDescriptorWriteStatus(
            if (status == BluetoothGatt.GATT_SUCCESS) {
                toSuccess(Unit)
            } else {
                toFailure(BleException.GattDescriptorWriteException(status.toString()))
            }
        )
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            PeripheralActions.basePeripheralAction?.setMtuStatus(mtu)

        } else {
            // On failure the action gets 23, the minimum ATT MTU, which is also
            // GattState.payloadSize's initial value.
            PeripheralActions.basePeripheralAction?.setMtuStatus(23)
        }
    }

    override fun onServicesDiscovered(
        gatt: BluetoothGatt,
        status: Int
    ) {
        super.onServicesDiscovered(gatt, status)
        val result = mapStatus(status)
        when (result) {
            is BleResult.Failure<*> -> {
                // Failed discovery closes the connection just as a failed connection-state change
                // does. Success only reports and keeps the handle open.
                PeripheralActions.basePeripheralAction?.setDiscoverServicesStatus(
                    toFailure(result.error as BleException)
                )
                GattState.gatt = null
                gatt.close()
            }
            is BleResult.Success<*> -> {
                PeripheralActions.basePeripheralAction?.setDiscoverServicesStatus(toSuccess(Unit))
            }
        }
    }

    companion object {
        /**
         * Raw status values compared directly against the status argument in mapStatus.
         */
        private const val GATT_FAILURE = 257
        private const val SMP_ERR_AUTHREQ = 5
        private const val SMP_ERR_AUTHORIZATION = 8
        private const val SMP_ERR_ENCRYPTION_KEY_SIZE = 15
        private const val ENCRYPTED_403 = 143
    }
}
