package privorio.bluetooth.setmode

import android.bluetooth.BluetoothGattCharacteristic
import app.command2.isModeResponse

/**
 * Allow parse the status from the characteristic value
 *
 * @return current response status from a characteristic value
 */
fun BluetoothGattCharacteristic.parseStatus(): ResultStatus = this.parseStatusFromValue()

/**
 * Allow parse the status from the characteristic value
 *
 * @return current response status from a characteristic
 */
private fun BluetoothGattCharacteristic.parseStatusFromValue(): ResultStatus {
    // A null value reads as an empty string, which parses as OK.
    val characteristicValue = getStringValue(0) ?: ""
    // Only mode responses can be ERROR; other characteristics parse as OK whatever their text, and
    // the prefix match is case-sensitive.
    return if (this.isModeResponse() && characteristicValue.startsWith("ERROR")) {
        ResultStatus.ERROR
    } else {
        ResultStatus.OK
    }
}
