/*
 * Wraps a scanned Android BluetoothDevice together with the BLE service it offers, its signal
 * strength and its raw scan data. Identity is by address only.
 */
package privorio.bluetooth

import android.bluetooth.BluetoothDevice

data class ChargerBtDevice(
    val device: BluetoothDevice,
    val bluetoothService: BleConstants,
    val rssi: Int = 0,
    private val scanRecord: ByteArray? = null,
    private val timestampNanos: Long = 0L,
    val isCached:Boolean = false
) {
    val name: String
    val address: String

    /**
     * A null device name or address becomes an empty string.
     */
    init {
        this.name = device.name ?: ""
        this.address = device.address ?: ""
    }

    /**
     * This when has no else branch, so it must cover every BleConstants case, and a new case needs
     * a branch here.
     */
    fun getModule(): BluetoothModule = when (bluetoothService) {
        BleConstants.BgExpressBleService -> BluetoothModule.BGX
        BleConstants.ZentriBleService -> BluetoothModule.AMS
        BleConstants.UbloxExpressBleService -> BluetoothModule.NINA
    }

    /**
     * Two records for the same address are equal even if their rssi or cache flag differ. hashCode
     * uses the same address to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ChargerBtDevice)?.address == this.address
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    /**
     * contentToString prints the scan record's bytes, or null, instead of the array's identity.
     */
    override fun toString(): String {
        return "PrivorioBTDevice(device=$device, bluetoothService=$bluetoothService, rssi=$rssi, scanRecord=${scanRecord.contentToString()}, timestampNanos=$timestampNanos, isCached=$isCached)"
    }
}
