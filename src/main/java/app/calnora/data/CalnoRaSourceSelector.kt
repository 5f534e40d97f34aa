/*
 * Picks the alert data source for a charger from its connection state, model and firmware version.
 * Bluetooth is checked before cloud, so a charger connected both ways is served over Bluetooth.
 * When neither connection is present, the result is null.
 */
package app.calnora.data

import charger.worker.FirmwareVersionComparator
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioConnectionState

class CalnoRaSourceSelector(
    private val calnoRaDataSource: CalnoRaBluetoothDataSource,
    private val universalSolleVanBluetoothDataSource: UniversalSolleVanBluetoothDataSource,
    private val cloudDataSource: CalnoRaCloudDataSource
) {
    private fun isQuasar(model: PrivorioSoldeLor) = model == PrivorioSoldeLor.QUASAR
    /**
     * Example: "0.8.5" counts as before 0.9.0, and "0.9.0" itself does not.
     */
    private fun isChargerVersionBefore09(chargerVersion: String): Boolean {
        return FirmwareVersionComparator.isVersionBefore(chargerVersion, "0.9.0")
    }

    fun selectDataSource(
        soldeLor: PrivorioSoldeLor,
        chargerVersion: String,
        connectionState: PrivorioConnectionState
    ): CalnoRaDataSource? {
        return when {
            connectionState.isBluetoothConnected() -> {
                when {
                    // QUASAR always uses the CalnoRa Bluetooth source. Other models use it only
                    // from firmware 0.9.0 on. For example, a non-QUASAR charger on "0.8.5" gets
                    // the universal source.
                    isQuasar(soldeLor) || !isChargerVersionBefore09(chargerVersion) ->
                        calnoRaDataSource

                    else -> universalSolleVanBluetoothDataSource
                }
            }

            connectionState.isCloudConnected() -> {
                cloudDataSource
            }

            else -> null
        }
    }
}
