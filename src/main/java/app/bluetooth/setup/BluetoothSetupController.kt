/*
 * Builds on BluetoothApiLogger with the given BleDeviceController and keeps three mutable
 * callbacks, for results, completion and errors, each of which starts as a no-op lambda.
 */
package app.bluetooth.setup

import app.bluetooth.logging.BluetoothApiLogger
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import device.bluetooth.BleDeviceController

class BluetoothSetupController(
    bluetoothManager: BleDeviceController
) : BluetoothApiLogger(bluetoothManager) {
    private var resultHandler: (PrivorioResult<SdkInternalError, Unit>) -> Unit = {

    }

    private var completionHandler: () -> Unit = {

    }

    private var errorHandler: (SdkInternalError) -> Unit = {

    }
}
