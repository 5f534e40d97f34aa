package app.charger.service

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.BluetoothScanFlowState
import app.error.ApiError
import kotlinx.coroutines.flow.Flow

/**
 * Flow-based scan observation. Failures arrive as ApiError values inside the flow rather than as
 * thrown errors.
 */
interface BluetoothScanService {
    /**
     * Observes the Bluetooth scan state.
     *
     * @return Flow emitting results of type [BluetoothScanFlowState].
     */
    @Deprecated("")
    fun observeBluetoothScanState(): Flow<PrivorioResult<ApiError, BluetoothScanFlowState>>

    /**
     * Stops an ongoing Bluetooth scan.
     */
    @Deprecated("")
    fun stopBluetoothScan()
}
