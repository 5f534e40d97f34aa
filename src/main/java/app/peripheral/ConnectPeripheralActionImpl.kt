/*
 * Manages one BLE GATT connection to a charger device, keeping shared connection state in
 * GattState. connect stores the caller's callback, marks GattState as CONNECTING, arms a 15-second
 * timeout and starts connectGatt. Each status later assigned to observerStatus goes through
 * dispatchResult, which tracks whether the link is up and routes the status to the connect or
 * disconnect callback. disconnect swaps the callbacks and then either asks the live GATT to
 * disconnect or releases state and reports success at once.
 */
package app.peripheral

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import privorio.bluetooth.BleException
import privorio.bluetooth.BleState
import privorio.bluetooth.ChargerBtDevice as BtDevice
import app.gatt.ConnectionStage
import app.gatt.GattCallback
import app.gatt.GattState
import logging.LogHelper
import ble.peripheral.PeripheralActions
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import kotlin.properties.Delegates

class ConnectPeripheralActionImpl : ConnectPeripheralAction {

	private var isConnected: Boolean = false
	/**
	 * It is typed with a star projection, so the same no-op fits both the BleState and the Unit
	 * callback types.
	 */
	private val defaultResultListener = { _: PrivorioResult<BleException, *> -> }
	private var onResultCallback: (PrivorioResult<BleException, BleState>) -> Unit =
		defaultResultListener
	private var onDisconnectCallback: (PrivorioResult<BleException, Unit>) -> Unit =
		defaultResultListener
	/**
	 * Bound to the main looper, so the timeout runs on the main thread;
	 * removeCallbacksAndMessages(null) is how pending timeouts are cancelled.
	 */
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Every assignment is dispatched, even of an equal value; the initial Success(Connected) is
	 * not.
	 */
	override var observerStatus: PrivorioResult<BleException, BleState> by Delegates.observable(
		toSuccess(
			BleState.Connected
		)
	) { _, _, newValue ->
		dispatchResult(newValue)
	}

	private fun disconnectAndRelease() {
		GattState.run {
			gatt?.disconnect()
			reset()
		}
	}

	private fun dispatchResult(onResult: PrivorioResult<BleException, BleState>) {
		// While connected, any new status means the connection has ended.
		if (isConnected) {
			// For example, Failure(e) while connected gives both callbacks Failure(e), while
			// Success(s) gives Success(Unit) and Success(s) and then clears GattState and
			// PeripheralActions.
			when (onResult) {
				is PrivorioResult.Failure -> {
					onDisconnectCallback(toFailure(onResult.error))
					onResultCallback(toFailure(onResult.error))
				}

				is PrivorioResult.Success -> {
					onDisconnectCallback(toSuccess(Unit))
					onResultCallback(toSuccess(onResult.value))

					GattState.reset()
					PeripheralActions.clear()
				}
			}
		} else {
			onResultCallback(onResult)
		}
		// Only Success(Connected) counts as connected; any other status cancels the pending
		// timeout.
		isConnected =
			onResult is PrivorioResult.Success && onResult.value is BleState.Connected
		if (!isConnected) {
			handler.removeCallbacksAndMessages(null)
		}
	}

	private fun startTimeout() {
		// Acts after 15000 ms only if the last status was not Success(Connected); it releases the
		// GATT before reporting the failure.
		handler.postDelayed({
			if (!isConnected) {
				LogHelper.info("ConnectPeripheralAction Connection Finished by timeout...")
				disconnectAndRelease()
				onResultCallback(toFailure(BleException.ConnectionTimeoutException))
			}
		}, 15000)
	}

	override fun connect(
		context: Context,
		privorioBTDevice: BtDevice,
		onResult: (PrivorioResult<BleException, BleState>) -> Unit
	) {
		LogHelper.info("ConnectPeripheralActionImpl connect")

		with(GattState) {
			connectionStage = ConnectionStage.CONNECTING
			onResultCallback = onResult
			onDisconnectCallback = defaultResultListener
			callback = GattCallback()

			// Cancels any timeout left from an earlier attempt, so only one is pending.
			handler.removeCallbacksAndMessages(null)
			startTimeout()

			// autoConnect is false, so this is a direct attempt; the last Handler makes GATT
			// callbacks arrive on the main thread.
			privorioBTDevice.device.connectGatt(
				context,
				false,
				callback,
				BluetoothDevice.TRANSPORT_LE,
				BluetoothDevice.PHY_LE_2M_MASK or BluetoothDevice.PHY_LE_1M_MASK,
				Handler(context.mainLooper)
			)
		}
	}

	override fun disconnect(
		onResult: (PrivorioResult<BleException, Unit>) -> Unit
	) {
		LogHelper.info("ConnectPeripheralActionImpl disconnect")

		handler.removeCallbacksAndMessages(null)
		onDisconnectCallback = onResult
		onResultCallback = defaultResultListener

		// When connected, the outcome reaches onDisconnectCallback later through observerStatus,
		// because onResultCallback is already a no-op.
		if (isConnected) {
			GattState.gatt?.disconnect()
		} else {
			// Any pending attempt is dropped and released, and success is reported at once.
			disconnectAndRelease()
			onResult(toSuccess(Unit))
		}
	}
}
