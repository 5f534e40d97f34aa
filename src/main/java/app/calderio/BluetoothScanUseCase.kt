/*
 * Passes the repository's Bluetooth scan state straight through as a flow of results, each holding
 * either an ApiError or a nullable scan state.
 */
package app.calderio

import app.error.ApiError
import app.result.OperationResult as DataResult
import bluetoothscan.BluetoothScanRepository
import com.privorio.sdk.model.BluetoothScanFlowState
import kotlinx.coroutines.flow.Flow

class BluetoothScanUseCase(private val caldeRioRepository: BluetoothScanRepository) {
    fun observeBluetoothScanState(): Flow<DataResult<ApiError, BluetoothScanFlowState?>> =
        caldeRioRepository.observeScanState()
}
