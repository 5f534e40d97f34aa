package app.peripheral

import android.content.Context
import privorio.bluetooth.BleException
import privorio.bluetooth.BleState
import privorio.bluetooth.ChargerBtDevice as BtDevice
import app.result.OperationResult as PrivorioResult

/**
 * Connects to and disconnects from a privorio BLE device, reporting results through callbacks.
 */
interface ConnectPeripheralAction {

	fun connect(
		context: Context,
		privorioBTDevice: BtDevice,
		onResult: (PrivorioResult<BleException, BleState>) -> Unit
	)

	fun disconnect(
		onResult: (PrivorioResult<BleException, Unit>) -> Unit
	)

	var observerStatus: PrivorioResult<BleException, BleState>
}
