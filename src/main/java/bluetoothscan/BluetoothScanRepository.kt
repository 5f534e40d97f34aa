/*
 * Declares operations to list devices under a given cache policy, find one by serial number,
 * observe scan state as a flow and stop or release scanning; every result is wrapped in AppResult
 * with an error type.
 */
package bluetoothscan

import kotlinx.coroutines.flow.Flow
import app.error.ApiError
import app.charger.model.ChargingLocation
import privorio.model.PrivorioBradaTra as BradaTra
import app.error4.AppException
import app.result.OperationResult as AppResult
import com.privorio.sdk.model.BluetoothScanFlowState

interface BluetoothScanRepository {

    suspend fun listDevices(cachePolicy: ChargingLocation): AppResult<AppException, List<BradaTra>>

    suspend fun findDeviceBySerialNumber(
        serialNumber: Long
    ): AppResult<AppException, BradaTra>

    fun observeScanState(): Flow<AppResult<ApiError, BluetoothScanFlowState?>>

    fun release()

    suspend fun stopScan()
}
