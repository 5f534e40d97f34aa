/*
 * Runs the BLE setup steps of service discovery, MTU request and enabling notifications on one
 * characteristic, sharing the GATT handle, the chosen characteristic and the connection stage
 * through GattState. Each request stores its callback and starts the platform call. The outcome
 * comes back later when a caller passes it to one of the set…Status methods, whose observable
 * properties forward it to the stored callback. A failed descriptor write reported that way
 * triggers rewrites of the same descriptor before the failure reaches the caller.
 */
package app.ble.peripheral

import app.result.onFailure
import app.result.onSuccess
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import app.analytics.Analytics
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.command2.describeCharacteristic
import app.gatt.ConnectionStage
import app.gatt.GattState
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import logging.LogHelper
import privorio.bluetooth.BleException
import java.util.UUID
import kotlin.properties.Delegates

/**
 * Holds one pending callback per step, so a new request of the same kind replaces the earlier one;
 * a null analytics skips every trace through the safe calls.
 */
class BasePeripheralAction(private val analytics: Analytics?) : PeripheralAction {

    /**
     * Rewrites made for the current setup after failed descriptor writes; logged with the success
     * trace.
     */
    private var retryCount = 0
    /**
     * Kept from the latest setCharacteristicNotification so retries can look the descriptor up
     * again.
     */
    private var descriptorUuid: UUID? = null

    /**
     * No-op defaults drop results that arrive before the matching request.
     */
    private var onServicesDiscovered: (result: OperationResult<BleException, Unit>) -> Unit = ::ignoreServicesResult
    private var onMtuResult: (mtuSize: Int) -> Unit = ::ignoreMtuResult
    private var onNotificationResult: (result: OperationResult<BleException, Unit>) -> Unit =
        ::ignoreNotificationResult

    /**
     * Delegates.observable runs the handler on every assignment, even of an unchanged value, but
     * not for the initial value, so only set…Status calls reach the callbacks.
     */
    private var observerMtuStatus: Int by Delegates.observable(0) { _, _, mtu ->
        notifyMtuChanged(mtu)
    }

    private var observerDiscoverServicesStatus: OperationResult<BleException, Unit> by Delegates.observable(toSuccess(Unit)) { _, _, status ->
        notifyServicesDiscovered(status)
    }

    private var observerDescriptorWriteStatus: OperationResult<BleException, Unit> by Delegates.observable(toSuccess(Unit)) { _, _, status ->
        handleDescriptorWriteResult(status)
    }


    private fun ignoreServicesResult(result: OperationResult<BleException, Unit>) {
        // ignored
    }

    /**
     * Success resets the counter for the next setup and reports success; failure goes to
     * retryDescriptorWrite, which chooses between another write and reporting.
     */
    private fun handleDescriptorWriteResult(result: OperationResult<BleException, Unit>) {
        result.onSuccess {
            analytics?.track(
                Trace.LogTrace(
                    "NINA setup characteristic success",
                    LogLevel.VerboseLevel,
                    LogSource.SdkSource,
                    null,
                    params = mapOf("Number of retries" to retryCount)
                )
            )
            retryCount = 0
            onNotificationResult(result)
        }

        result.onFailure { exception ->
            retryDescriptorWrite(exception)
        }
    }

    private fun notifyMtuChanged(mtuSize: Int) {
        onMtuResult(mtuSize)
    }

    private fun notifyServicesDiscovered(onResult: OperationResult<BleException, Unit>) {
        onServicesDiscovered.invoke(onResult)
    }

    private fun ignoreMtuResult(mtuSize: Int) {
        // ignored
    }

    private fun retryDescriptorWrite(error: BleException) {
        // Three retries after the first write means at most four writes per setup. retryCount
        // resets when a setup starts, on success and on giving up.
        if (retryCount < 3) {
            // Trace: failures seen with retryCount 0, 1 and 2 each raise it and write again; the
            // failure seen at 3 reports the last error.
            retryCount++
            val btGatt: BluetoothGatt = GattState.gatt ?: run {
                onNotificationResult(toFailure(BleException.GattNotFoundException))
                LogHelper.warning("BasePeripheralAction Bluetooth Gatt null")
                return
            }
            val characteristic: BluetoothGattCharacteristic = GattState.characteristic ?: run {
                onNotificationResult(toFailure(BleException.CharacteristicNotFoundException))
                LogHelper.warning("BasePeripheralAction Characteristic null")
                return
            }
            val descriptor: BluetoothGattDescriptor = characteristic.getDescriptor(descriptorUuid) ?: run {
                onNotificationResult(toFailure(BleException.DescriptorNotFoundException))
                LogHelper.warning("BasePeripheralAction Descriptor null")
                return
            }
            writeNotificationDescriptor(descriptor, btGatt, characteristic)
        } else {
            retryCount = 0
            onNotificationResult(toFailure(error))
        }
    }

    /**
     * A true return from writeDescriptor only means the write was started, so success reports
     * nothing here; the outcome arrives through setDescriptorWriteStatus.
     */
    private fun writeNotificationDescriptor(
        descriptor: BluetoothGattDescriptor,
        btGatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        GattState.connectionStage = ConnectionStage.SETUP_CHARACTERISTIC
        try {
            // A false return is only traced and logged; the descriptor write still goes ahead.
            if (!btGatt.setCharacteristicNotification(characteristic, true)) {
                analytics?.track(
                    Trace.LogTrace(
                        "BasePeripheralAction setCharacteristicNotification error",
                        LogLevel.VerboseLevel,
                        LogSource.SdkSource,
                        null,
                        params = mapOf("Characteristic UUID" to characteristic.uuid)
                    )
                )
                LogHelper.warning("setCharacteristicNotification An error occurred setting Characteristic notification")
            }
        } catch (e: SecurityException) {
            onNotificationResult(
                toFailure(
                    BleException.GattSecurityException(
                        "BasePeripheralActionImpl.setCharacteristicNotification(${characteristic.describeCharacteristic()})", e
                    )
                )
            )
            return
        }

        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // Local to this call, unlike retryCount, so each of the up to four writes per setup gets
        // its own 50 attempts.
        var writeAttemptCount = 0
        try {
            // Up to 50 write attempts, waiting 100 ms after each failed one
            while (!btGatt.writeDescriptor(descriptor)) {
                // The 50th failure reports a write failure and returns without sleeping, so the
                // calling thread blocks for at most 49 × 100 ms = 4.9 s of sleep.
                if (++writeAttemptCount == 50) {
                    analytics?.track(
                        Trace.LogTrace(
                            "BasePeripheralAction writeDescriptor error",
                            LogLevel.VerboseLevel,
                            LogSource.SdkSource,
                            null,
                            params = mapOf("Characteristic UUID" to characteristic.uuid)
                        )
                    )
                    LogHelper.warning("An error occurred writing to the characteristics descriptor for ${characteristic.describeCharacteristic()}")
                    onNotificationResult(toFailure(BleException.CharacteristicWriteException))
                    return
                }
                Thread.sleep(100)
            }
        } catch (e: SecurityException) {
            onNotificationResult(
                toFailure(
                    BleException.GattSecurityException(
                        "BasePeripheralActionImpl.writeDescriptor(${characteristic.describeCharacteristic()})", e
                    )
                )
            )
            return
        }
    }

    companion object {
        /**
         * The standard Client Characteristic Configuration descriptor UUID, exposed through
         * getClientConfigUuid.
         */
        private val clientConfigUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun getClientConfigUuid() = clientConfigUUID
    }

    private fun ignoreNotificationResult(result: OperationResult<BleException, Unit>) {
        // ignored
    }

    override fun setDiscoverServicesStatus(status: OperationResult<BleException, Unit>) {
        observerDiscoverServicesStatus = status
    }


    /**
     * Resets the retry count and stores onResult before any check, so early failures here and
     * later failures from retries both reach this caller.
     */
    override fun setCharacteristicNotification(
        characteristicUuid: String,
        uuid: UUID,
        gattService: BluetoothGattService,
        onResult: (result: OperationResult<BleException, Unit>) -> Unit
    ) {
        LogHelper.info("BasePeripheralAction setCharacteristicsNotification")
        // Written to GattState before the null checks, replacing the previous characteristic even
        // when this call fails; getCharacteristic gives null for an absent UUID and
        // UUID.fromString throws on a malformed string.
        GattState.characteristic = gattService.getCharacteristic(UUID.fromString(characteristicUuid))
        descriptorUuid = uuid
        retryCount = 0
        val descriptor: BluetoothGattDescriptor
        onNotificationResult = onResult
        val btGatt = GattState.gatt ?: run {
            onResult(toFailure(BleException.GattNotFoundException))
            LogHelper.warning("BasePeripheralAction Bluetooth Gatt null")
            return
        }
        val characteristic = GattState.characteristic ?: run {
            onResult(toFailure(BleException.CharacteristicNotFoundException))
            LogHelper.warning("BasePeripheralAction Characteristic null")
            return
        }
        descriptor = characteristic.getDescriptor(uuid) ?: run {
            onResult(toFailure(BleException.DescriptorNotFoundException))
            LogHelper.warning("BasePeripheralAction Descriptor null")
            return
        }
        writeNotificationDescriptor(descriptor, btGatt, characteristic)
    }

    /**
     * With a null GattState.gatt nothing is started; otherwise the outcome comes through
     * setDiscoverServicesStatus.
     */
    override fun discoverServices(onResult: (result: OperationResult<BleException, Unit>) -> Unit) {
        LogHelper.info("BasePeripheralAction discovering services")
        GattState.connectionStage = ConnectionStage.DISCOVER_SERVICES
        onServicesDiscovered = onResult
        GattState.gatt?.discoverServices()
    }

    /**
     * onResult receives whatever value is later passed to setMtuStatus, which may be smaller than
     * the size requested here.
     */
    override fun requestMtu(onResult: (mtuSize: Int) -> Unit) {
        LogHelper.info("BasePeripheralAction requestMtu")
        GattState.connectionStage = ConnectionStage.MTU
        onMtuResult = onResult
        GattState.gatt?.requestMtu(517)
    }

    override fun setMtuStatus(status: Int) {
        observerMtuStatus = status
    }

    /**
     * Unlike the other status setters, a failure here may start another write instead of reaching
     * the callback directly.
     */
    override fun setDescriptorWriteStatus(status: OperationResult<BleException, Unit>) {
        observerDescriptorWriteStatus = status
    }

}
