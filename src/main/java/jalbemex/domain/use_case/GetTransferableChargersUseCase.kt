/*
 * Lists chargers found at the local location and keeps only those that can be transferred, passing
 * any failure through with its original error.
 */
package jalbemex.domain.use_case

import app.charger.model.ChargingLocation
import app.error4.AppException as AppError
import app.result.OperationResult as DomainResult
import bluetoothscan.BluetoothScanRepository
import privorio.model.PrivorioBradaTra as BradaTra

class GetTransferableChargersUseCase(
    private val caldeRioRepository: BluetoothScanRepository
) {
    /**
     * An empty device list, or one with no admin chargers, gives an empty success rather than a
     * failure.
     */
    suspend operator fun invoke(): DomainResult<AppError, List<BradaTra>> =
        when (val result = caldeRioRepository.listDevices(ChargingLocation.Local)) {
            is DomainResult.Failure -> DomainResult.failure(result.error)
            // Only chargers the user administers can be transferred
            is DomainResult.Success -> DomainResult.success(result.value.filter { it.isAdmin })
        }
}
