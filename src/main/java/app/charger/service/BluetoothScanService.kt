package app.charger.service

import app.result.PrivorioResult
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
    @uI.e_2
    fun observeBluetoothScanState(): Flow<PrivorioResult<ApiError, BluetoothScanFlowState>>

    /**
     * Stops an ongoing Bluetooth scan.
     */
    @uI.e_2
    fun stopBluetoothScan()
}
