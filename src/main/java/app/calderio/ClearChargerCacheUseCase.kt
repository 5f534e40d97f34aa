/*
 * Clears the charger cache by delegating to the repository's release call.
 */
package app.calderio

import bluetoothscan.BluetoothScanRepository

class ClearChargerCacheUseCase(private val caldeRioRepository: BluetoothScanRepository) {
    fun clearCache() {
        return caldeRioRepository.release()
    }
}
