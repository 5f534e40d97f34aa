package app.chargers2

import app.error.ApiError
import kotlinx.coroutines.flow.Flow
import app.charger.service.BluetoothScanService
import app.charger.service.ChargerQueryService
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.BluetoothScanFlowState
import errors.mapper.ApiErrorMapper
import privorio.model.PrivorioBradaTra as BradaTra

/**
 * Data source layer that interacts with ChargerQueryService to fetch charger data.
 *
 * Responsibilities:
 * - Fetch chargers from ChargerQueryService
 * - Map domain errors to PrivorioException
 * - Delegate to charger service for actual data retrieval
 *
 * This layer returns PrivorioResult and maps errors, but does NOT modify charger data.
 */
class CaldeRioDataSource(
    private val chargerService: ChargerQueryService,
    private val bluetoothService: BluetoothScanService,
    private val serviceErrorMapper: ApiErrorMapper
) {
    /**
     * Fetch all chargers from the charger query service.
     *
     * @return PrivorioResult with list of BradaTra on success, or PrivorioException on failure
     */
    suspend fun getChargers(): PrivorioResult<PrivorioException, List<BradaTra>> {
        // Only failures are translated, through serviceErrorMapper. Success values are rewrapped
        // unchanged, so callers see PrivorioException instead of the service's error type.
        return when (val result = chargerService.getChargers()) {
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
            is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.mapError(result.error))
        }
    }

    /**
     * Returns the Bluetooth scan states for the caller to observe.
     */
    fun bluetoothScanFlow(): Flow<PrivorioResult<ApiError, BluetoothScanFlowState>> {
        // Errors in this flow stay as ApiError and are not mapped, unlike getChargers.
        return bluetoothService.observeBluetoothScanState()
    }

    /**
     * Stops the Bluetooth scan.
     */
    fun stopBluetoothScan() {
        bluetoothService.stopBluetoothScan()
    }
}
