/*
 * Runs bonding with a BLE peripheral by reading a mode characteristic and watching the system's
 * bond-state and pairing-request broadcasts. triggerBonding stores the caller's callback, marks
 * the shared GattState as bonding and starts the read. The read's arrival through
 * setObserverCharacteristicRead reports success. createBond instead listens only for bond
 * broadcasts and reports through its own callback. Both paths share one bond receiver, one pairing
 * receiver and one 30-second countdown, and closeReceivers unregisters both receivers on a final
 * bond state.
 */
package bonding

import app.analytics.Analytics
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import events.AnalyticsEvent
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.command2.describeCharacteristic
import app.gatt.ConnectionStage
import app.gatt.GattAction
import app.gatt.GattState
import logging.LogHelper
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import utils.GattUtils
import java.util.UUID
import kotlin.properties.Delegates

class BondPeripheralActionImpl(
    val analytics: Analytics?,
    private val remoteConfig: RemoteConfig
) : BondPeripheralAction {

    /**
     * Each receiver is null while unregistered, so the register methods create at most one of each
     * until closeReceivers clears them.
     */
    private var bondStateReceiver: BroadcastReceiver? = null
    private var pairingReceiver: BroadcastReceiver? = null
    /**
     * Set when a countdown starts.
     */
    private var bondingTimer: CountDownTimer? = null
    /**
     * Written by the pairing receiver and passed into every DeviceNotBoundException this class
     * reports.
     */
    private var pairingAccepted = false
    /**
     * Starts as a no-op so that results raised before triggerBonding has stored a real callback
     * are dropped.
     */
    private var callback: (OperationResult<BleException, Unit>) -> Unit =
        ::ignoreResult

    /**
     * The observer runs on every assignment, so setting a non-null characteristic, even the same
     * one again, reports success once more. Setting null reports nothing.
     */
    private var observedCharacteristicRead: BluetoothGattCharacteristic? by Delegates.observable(null) { _, _, newValue ->
        run {
            if (newValue != null) {
                notifyCharacteristicRead()
            }
        }
    }

    /**
     * Success comes later through setObserverCharacteristicRead. Failure is reported when the
     * service or characteristic is missing or the read throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun triggerBonding(
        btGatt: BluetoothGatt,
        btDevice: BtDevice,
        context: Context,
        onResult: (OperationResult<BleException, Unit>) -> Unit
    ) {
        LogHelper.debug("BondPeripheralActionImpl triggerBonding")
        // These shared GattState flags stay set until notifyCharacteristicRead or
        // notifyBondingFailed resets action to NONE. Neither method touches connectionStage.
        GattState.action = GattAction.BONDING
        GattState.connectionStage = ConnectionStage.BONDING
        // Stored before anything can fail, so notifyBondingFailed and the receivers report to this
        // call's callback.
        callback = onResult
        // The bond receiver is registered only when GattUtils.check returns false for this gatt.
        if (!GattUtils.check(btGatt)) {
            registerBondReceiver(context, onResult)
        }

        // A null service from getService falls through the safe call to a null characteristic and
        // so to notifyBondingFailed.
        val bluetoothService = btGatt.getService(
            UUID.fromString(btDevice.bluetoothService.serviceUuid)
        )
        val modeCharacteristic = bluetoothService?.getCharacteristic(
            UUID.fromString(btDevice.bluetoothService.modeCharacteristicUuid)
        )
        if (modeCharacteristic != null) {
            try {
                // Up to five read attempts, 10 ms apart
                var attempts = 0
                // readCharacteristic returns false when the stack refuses the request. The fifth
                // refusal returns with no result reported, after four 10 ms sleeps in all.
                while (!btGatt.readCharacteristic(modeCharacteristic)) {
                    if (++attempts == 5) {
                        return
                    }
                    Thread.sleep(10)
                }
            } catch (exception: SecurityException) {
                // The message names the call and the characteristic so the failure can be traced
                // in logs.
                callback(
                    BleException.GattSecurityException(
                        "triggerBonding.readCharacteristic(${modeCharacteristic.describeCharacteristic()})",
                        exception,
                    ).toFailure(),
                )
            }
        } else {
            notifyBondingFailed()
        }
    }

    /**
     * Registers the pairing receiver and, when no bond receiver exists and isBonded() is false, a
     * bond receiver whose outcomes go straight to onResult rather than the stored callback. In any
     * other case only the pairing receiver is set up.
     */
    @SuppressLint("MissingPermission")
    override fun createBond(
        context: Context,
        onResult: (OperationResult<BleException, Unit>) -> Unit,
    ) {
        registerPairingReceiver(context)
        if (bondStateReceiver == null && !isBonded()) {
            bondStateReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (intent.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                            // When the extra is absent, the default of -1 matches none of the bond
                            // states, so it falls to the else branch and starts the countdown.
                            when (intent.getIntExtra(
                                BluetoothDevice.EXTRA_BOND_STATE,
                                -1,
                            )) {
                                BluetoothDevice.BOND_BONDING -> LogHelper.debug("BondPeripheralActionImpl createBond bonding")
                                BluetoothDevice.BOND_BONDED -> {
                                    LogHelper.debug("BondPeripheralActionImpl createBond bonded")
                                    onResult(Unit.toSuccess())
                                    // BONDED and NONE are final states, so both receivers are
                                    // unregistered after reporting.
                                    closeReceivers(context)
                                }
                                BluetoothDevice.BOND_NONE -> {
                                    LogHelper.debug("BondPeripheralActionImpl createBond bond none")
                                    onResult(
                                        BleException.DeviceNotBoundException(
                                            pairingAccepted
                                        ).toFailure(),
                                    )
                                    closeReceivers(context)
                                }
                                else -> {
                                    postBondingTimer(onResult)
                                }
                            }
                        }
                    }
                }
            // The overload taking RECEIVER_NOT_EXPORTED is used from API 33 (Tiramisu). Older
            // versions register without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    bondStateReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    },
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(
                    bondStateReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    }
                )
            }
        }
    }

    override fun setObserverCharacteristicRead(characteristic: BluetoothGattCharacteristic?) {
        observedCharacteristicRead = characteristic
    }

    /**
     * Resets the shared action flag and reports success to whichever callback triggerBonding
     * stored last.
     */
    private fun notifyCharacteristicRead() {
        LogHelper.debug("BondPeripheralActionImpl onCharacteristicRead")
        GattState.action = GattAction.NONE
        callback(Unit.toSuccess())
    }

    /**
     * Reached only when the mode characteristic, or its service, is absent from the gatt.
     */
    private fun notifyBondingFailed() {
        GattState.action = GattAction.NONE
        callback(BleException.CharacteristicNotFoundException.toFailure())
    }

    /**
     * Same receiver shape as createBond's, except BOND_NONE reports to the stored callback and
     * BOND_BONDED only unregisters. Success on this path comes from the characteristic read.
     */
    @SuppressLint("MissingPermission")
    private fun registerBondReceiver(
        context: Context,
        onResult: (OperationResult<BleException, Unit>) -> Unit,
    ) {
        registerPairingReceiver(context)
        if (bondStateReceiver == null) {
            bondStateReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        LogHelper.debug("BondPeripheralActionImpl  onReceive intent: $intent")
                        if (intent.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                            when (intent.getIntExtra(
                                BluetoothDevice.EXTRA_BOND_STATE,
                                -1,
                            )) {
                                // The pairingAccepted captured so far goes into the exception so
                                // the caller can tell a PIN request from other outcomes.
                                BluetoothDevice.BOND_NONE -> {
                                    LogHelper.debug("BondPeripheralActionImpl registerBond bond none")
                                    callback(
                                        BleException.DeviceNotBoundException(
                                            pairingAccepted
                                        ).toFailure()
                                    )
                                    closeReceivers(context)
                                }
                                BluetoothDevice.BOND_BONDING -> {
                                    LogHelper.debug("BondPeripheralActionImpl registerBond bonding")
                                }
                                BluetoothDevice.BOND_BONDED -> {
                                    LogHelper.debug("BondPeripheralActionImpl registerBond bonded")
                                    closeReceivers(context)
                                }
                                else -> {
                                    // Reached for any other bond state, including -1 when the
                                    // extra is missing.
                                    postBondingTimer(onResult)
                                }
                            }
                        }
                    }
                }
            LogHelper.debug("BondPeripheralActionImpl  registerReceiver")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    bondStateReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    },
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(
                    bondStateReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    }
                )
            }
        }
    }

    /**
     * Creates the receiver only once, so repeated calls from createBond and registerBondReceiver
     * do not register duplicates.
     */
    private fun registerPairingReceiver(context: Context) {
        if (pairingReceiver == null) {
            pairingReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (intent.action == BluetoothDevice.ACTION_PAIRING_REQUEST) {
                            // PAIRING_VARIANT_PIN gives true. Any other variant, or a missing
                            // extra read as -1, gives false. A later request overwrites the value
                            // from an earlier one.
                            val isPinVariant =
                                intent.getIntExtra(
                                    BluetoothDevice.EXTRA_PAIRING_VARIANT,
                                    -1
                                ) == BluetoothDevice.PAIRING_VARIANT_PIN
                            pairingAccepted = isPinVariant
                        }
                    }
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    pairingReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
                    },
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(
                    pairingReceiver,
                    IntentFilter().apply {
                        addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
                    }
                )
            }
        }
    }

    /**
     * Unregisters both receivers and nulls them so the next register call builds fresh ones.
     */
    private fun closeReceivers(context: Context) {
        LogHelper.debug("BondPeripheralActionImpl closeBroadcast")
        context.unregisterReceiver(bondStateReceiver)
        bondStateReceiver = null
        context.unregisterReceiver(pairingReceiver)
        pairingReceiver = null
    }

    /**
     * Has the callback's signature so it can serve as the default callback reference.
     */
    private fun ignoreResult(result: OperationResult<BleException, Unit>) = Unit

    /**
     * Polls isBonded() once a second and reports failure when the countdown ends.
     */
    private fun postBondingTimer(onResult: (OperationResult<BleException, Unit>) -> Unit) {
        // The countdown is posted to the main Looper, so it is built and ticks on the main thread
        // whatever thread delivered the broadcast.
        Handler(Looper.getMainLooper()).post {
            // With 30_000 ms and a 1000 ms interval, onTick fires roughly once a second for about
            // 30 seconds before onFinish.
            bondingTimer = object : CountDownTimer(BONDING_TIMER, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    analytics?.log(
                        event = AnalyticsEvent.LogTrace(
                            message = "Watch Bonding onTick",
                            logLevel = LogLevel.InfoLevel,
                            logSource = LogSource.SdkSource,
                            extraProperties = mapOf(
                                Pair("isBonded", isBonded())
                            )
                        )
                    )
                    // Checked on every tick. While bonded, each tick reports success again.
                    if (isBonded()) {
                        onResult(Unit.toSuccess())
                    }
                }

                // Reports DeviceNotBoundException with the current pairingAccepted.
                override fun onFinish() {
                    analytics?.log(
                        event = AnalyticsEvent.LogTrace(
                            message = "Watch Bonding Finish",
                            logLevel = LogLevel.InfoLevel,
                            logSource = LogSource.SdkSource,
                        )
                    )
                    onResult(
                        BleException.DeviceNotBoundException(
                            pairingAccepted
                        ).toFailure()
                    )
                }
            }.start()
        }
    }

    companion object {
        /**
         * Length of the bonding countdown in milliseconds (30 seconds).
         */
        private const val BONDING_TIMER = 30_000L
    }

    /**
     * Reads the shared GattState.gatt rather than any gatt passed to this class, so it reflects
     * whatever connection that global holds.
     */
    fun isBonded(): Boolean {
        return GattUtils.check(GattState.gatt)
    }
}
