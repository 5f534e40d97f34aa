/*
 * Chooses the software update data source from the charger's firmware version string. Versions of
 * 6.7.0 or newer get SoftwareUpdateBluetoothDataSource, and anything lower, including a version
 * that cannot be parsed, gets OldSoftwareUpdateBluetoothDataSource. Both share the same gateway,
 * dispatchers and mapper.
 */
package app.softwareupdate.hotspot

import android.content.Context
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.coroutines.CoroutineDispatchers
import app.hotspot2.StartHotspotResultMapper

class SoftwareUpdateDataSourceFactory(
    private val bluetoothGateway: BluetoothCommunicationGateway,
    private val dispatchers: CoroutineDispatchers,
    private val softwareUpdateMapper: StartHotspotResultMapper,
    private val context: Context,
) {

    /**
     * "6.7" gives parts [6, 7], and the missing third part counts as 0, so it equals 6.7.0 and
     * gets the new source. "6.6.9" differs at the second part, 6 < 7, and gets the old one.
     */
    fun createDataSource(chargerVersion: String): BaseSoftwareUpdateBluetoothDataSource {
        return if (isVersionAtLeast(chargerVersion, "6.7.0")) {
            SoftwareUpdateBluetoothDataSource(
                dispatchers = dispatchers,
                softwareUpdateMapper = softwareUpdateMapper,
                bluetoothGateway = bluetoothGateway,
                context = context,
            )
        } else {
            OldSoftwareUpdateBluetoothDataSource(
                dispatchers = dispatchers,
                softwareUpdateMapper = softwareUpdateMapper,
                bluetoothGateway = bluetoothGateway
            )
        }
    }

    // Compares dotted versions part by part as numbers, so "6.10.0" counts as newer than "6.7.0"
    private fun isVersionAtLeast(version: String, minimum: String): Boolean {
        // Non-digits are dropped within each part, so "0-rc1" becomes 1. A part with no digits, or
        // one too large for Int, becomes 0, so "" yields [0] and counts as older.
        val versionParts = version.split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val minimumParts = minimum.split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        for (index in 0 until maxOf(versionParts.size, minimumParts.size)) {
            val versionPart = versionParts.getOrElse(index) { 0 }
            val minimumPart = minimumParts.getOrElse(index) { 0 }
            // The first differing part decides the result, and later parts are never compared.
            if (versionPart != minimumPart) return versionPart > minimumPart
        }
        // Every part matched, so a version equal to the minimum counts as at least the minimum.
        return true
    }
}
