/*
 * Fetches the device list from the Bluetooth scan repository, passing the caller's
 * ChargingLocation as the cache policy and returning its result unchanged.
 */
package app.calderio

import app.charger.model.ChargingLocation
import app.error4.AppException
import app.result.OperationResult as DataResult
import bluetoothscan.BluetoothScanRepository
import privorio.model.PrivorioBradaTra as BradaTra

class CaldeRioFetcher(
    private val caldeRioRepository: BluetoothScanRepository,
) {
    suspend fun fetchCaldeRio(
        cachePolicy: ChargingLocation,
    ): DataResult<AppException, List<BradaTra>> = caldeRioRepository.listDevices(cachePolicy)
}
