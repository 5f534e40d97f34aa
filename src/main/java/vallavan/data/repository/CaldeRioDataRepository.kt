/*
 * Supplies charger lists for a Bluetooth scan repository by combining a remote data source with a
 * local cache. Each successful remote fetch overwrites the cache and updates the commander flag in
 * preferences. LocalAndRemote reads the cache first, and lookups by serial number try the cache
 * before searching a fresh remote list.
 */
package vallavan.data.repository

import kotlinx.coroutines.flow.Flow
import app.error.ApiError
import app.chargers2.CaldeRioDataSource
import app.chargers2.CommanderPrefs
import charger.database.LocalJalraNiaSource
import app.charger.model.ChargingLocation
import app.error4.AppException as FailureError
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess
import bluetoothscan.BluetoothScanRepository
import privorio.model.PrivorioBradaTra as BradaTra
import com.privorio.sdk.model.BluetoothScanFlowState

class CaldeRioDataRepository(
    private val caldeRioDataSource: CaldeRioDataSource,
    private val userChargersPrefsDataSource: CommanderPrefs,
    private val localJalraNiaSource: LocalJalraNiaSource
) : BluetoothScanRepository {

    /**
     * Local returns the cache as it is, even when empty, while Remote always fetches and rewrites
     * the cache.
     */
    override suspend fun listDevices(cachePolicy: ChargingLocation): DataResult<FailureError, List<BradaTra>> = when (cachePolicy) {
        ChargingLocation.LocalAndRemote -> getLocalAndRemoteCaldeRio()
        ChargingLocation.Local -> localJalraNiaSource.getChargers()
        ChargingLocation.Remote -> getRemoteCaldeRio()
    }

    private suspend fun getLocalAndRemoteCaldeRio(): DataResult<FailureError, List<BradaTra>> {
        // A failed cache read is returned without trying remote; only a successful but empty list
        // leads to a remote fetch.
        return when (val localResult = localJalraNiaSource.getChargers()) {
            is DataResult.Failure -> localResult.error.toFailure()
            is DataResult.Success<List<BradaTra>> -> {
                val localList = localResult.value
                if (localList.isNotEmpty()) {
                    localList.toSuccess()
                } else {
                    getRemoteCaldeRio()
                }
            }
        }
    }

    /**
     * Fetches the whole remote list, which refreshes the cache and preferences, then picks the
     * first charger with the matching serial; no match gives a GenericError failure.
     */
    private suspend fun getRemoteCharger(serialNumber: Long): DataResult<FailureError, BradaTra> = when (val result = getRemoteCaldeRio()) {
        is DataResult.Failure -> result.error.toFailure()
        is DataResult.Success<List<BradaTra>> -> result.value.firstOrNull { it.serialNumber == serialNumber }?.toSuccess()
            ?: FailureError.GenericError(msg = "Charger not found").toFailure()
    }

    private suspend fun getRemoteCaldeRio(): DataResult<FailureError, List<BradaTra>> {
        return when (val result = caldeRioDataSource.getChargers()) {
            is DataResult.Success<List<BradaTra>> -> {
                // The preferences and the cache are updated before the result is returned, so the
                // next Local read sees this list.
                val caldeRio = result.value
                // update commander flag in prefs
                updateCommanderPreference(caldeRio)

                // cache remote charger list
                localJalraNiaSource.saveChargers(caldeRio)

                result
            }
            is DataResult.Failure -> result
        }
    }

    private fun updateCommanderPreference(chargers: List<BradaTra>) {
        val isUserCommander: Boolean = chargers.run {
            // The user counts as a commander if any charger's model name is exactly "COMMANDER_2";
            // an empty list sets the flag to false.
            find { it.model.name == "COMMANDER_2" }
        } != null
        userChargersPrefsDataSource.setUserCommander(have = isUserCommander)
    }

    /**
     * Stopping the scan clears the cached list, so the next LocalAndRemote call goes to the remote
     * source.
     */
    override suspend fun stopScan() { localJalraNiaSource.clear() }

    /**
     * When the cache gives no value, the charger is searched for in a fresh remote list.
     */
    override suspend fun findDeviceBySerialNumber(serialNumber: Long): DataResult<FailureError, BradaTra> {
        return localJalraNiaSource.getCharger(serialNumber)
            .valueOrNull?.toSuccess() ?: getRemoteCharger(serialNumber)
    }

    override fun release() { caldeRioDataSource.stopBluetoothScan() }

    override fun observeScanState(): Flow<DataResult<ApiError, BluetoothScanFlowState>> = caldeRioDataSource.bluetoothScanFlow()
}
