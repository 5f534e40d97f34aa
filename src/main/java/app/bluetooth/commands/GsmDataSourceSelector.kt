package app.bluetooth.commands

import charger.worker.FirmwareVersionComparator
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

/**
 * This class is responsible to get the corresponding GSM related bluetooth data source
 * depending on what the charger supports (only support from version 6.1.0 onwards)
 */
internal class GsmDataSourceSelector(
    private val gsmBluetoothDataSource: GsmBluetoothDataSource,
    private val oldGsmBluetoothDataSource: OldGsmBluetoothDataSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource

) {

    /**
     * The version is read on every access, so a changed currentVersion switches the returned
     * source.
     */
    val dataSource: GsmDataSource
        get() {
            val chargerVersion = memoryJalraNiaSource.currentVersion
            if (isChargerVersionSupported(chargerVersion)) {
                return gsmBluetoothDataSource
            }
            return oldGsmBluetoothDataSource
        }

    private fun isChargerVersionSupported(chargerVersion: String): Boolean {
        // A result of zero or more counts as supported. So "6.1.0" and later use the new source,
        // while "6.0.9" falls back to the old one.
        return FirmwareVersionComparator.compare(chargerVersion, "6.1.0") >= 0
    }

    companion object
}
