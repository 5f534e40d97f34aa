/*
 * Looks up a BradaTra by serial number by handing the call straight to the Bluetooth scan
 * repository and returning its result unchanged.
 */
package app.charger8

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import bluetoothscan.BluetoothScanRepository
import privorio.model.PrivorioBradaTra as BradaTra

class BradaTraUseCase(private val repository: BluetoothScanRepository) {

    suspend fun getBradaTra(serialNumber: Long): PrivorioResult<PrivorioException, BradaTra> {
        return repository.findDeviceBySerialNumber(serialNumber)
    }
}
