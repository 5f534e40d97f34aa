/*
 * Extension functions that sort a Bluetooth GATT characteristic into a role by comparing its UUID
 * text with the constants in BleConstants, and give it a short label. isModeResponse also reads
 * the characteristic's value and checks it for reply words. The nullable variants accept a missing
 * characteristic instead of making callers check for null first.
 */
package app.command2

import android.bluetooth.BluetoothGattCharacteristic
import privorio.bluetooth.BleConstants

internal fun BluetoothGattCharacteristic.isModeResponse(): Boolean {
    if (uuid.toString() != BleConstants.UbloxExpressBleService.modeCharacteristicUuid) {
        return false
    }

    // The value is read as a string from offset 0, and the check is case-sensitive, so a reply of
    // "ok" or "error" returns false.
    val text: String = getStringValue(0)
    return text.contains("OK") || text.contains("ERROR")
}

/**
 * On a null receiver, `this?.uuid` is null and toString() turns it into the text "null", so the
 * comparison runs against that text instead of throwing.
 */
internal fun BluetoothGattCharacteristic?.isRxCharacteristic(): Boolean =
    this?.uuid.toString() == BleConstants.BgExpressBleService.rxCharacteristicUuid

internal fun BluetoothGattCharacteristic?.isTxCharacteristic(): Boolean =
    this?.uuid.toString() == BleConstants.BgExpressBleService.txCharacteristicUuid

internal fun BluetoothGattCharacteristic?.isModeCharacteristic(): Boolean =
    this?.uuid.toString() == BleConstants.UbloxExpressBleService.modeCharacteristicUuid

internal fun BluetoothGattCharacteristic.describeCharacteristic(): String {
    val uuidText = uuid.toString()
    // Branches are tried in order, so if two constants share a value the earlier label wins; an
    // unknown UUID falls through to its own text.
    return when {
        uuidText == BleConstants.BgExpressBleService.serviceUuid -> "BGX_Service"
        uuidText == BleConstants.BgExpressBleService.rxCharacteristicUuid -> "BGX_RX"
        uuidText == BleConstants.BgExpressBleService.txCharacteristicUuid -> "BGX_TX"
        uuidText == BleConstants.BgExpressBleService.modeCharacteristicUuid -> "BGX_Mode"
        uuidText == BleConstants.ZentriBleService.serviceUuid -> "AMS_Service"
        uuidText == BleConstants.ZentriBleService.rxCharacteristicUuid -> "AMS_RX"
        uuidText == BleConstants.ZentriBleService.txCharacteristicUuid -> "AMS_TX"
        uuidText == BleConstants.ZentriBleService.modeCharacteristicUuid -> "AMS_Mode"
        uuidText == BleConstants.UbloxExpressBleService.modeCharacteristicUuid -> "NINA_Mode,COMMAND,BAPI"
        else -> uuid.toString()
    }
}
