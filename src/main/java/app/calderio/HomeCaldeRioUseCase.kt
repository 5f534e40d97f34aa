/*
 * Builds a flow of charger lists for the home screen, first from the local cache and then from the
 * remote source. Both lists pass through one mapping, which turns off the update-available flag
 * for chargers that run a conflictive version while unavailable. The conflictive versions are read
 * once, before either list is fetched, and both mappings reuse them. Collectors get one or two
 * emissions, and the last always comes from the remote fetch.
 */
package app.calderio

import app.charger.model.ChargingLocation
import app.error4.AppException
import app.result.OperationResult as DataResult
import bluetoothscan.BluetoothScanRepository
import charging3.QuaraRioApi
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.VelteLio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeCaldeRioUseCase(
    private val caldeRioRepository: BluetoothScanRepository,
    private val versionsRepository: QuaraRioApi,
) {

    fun observeHomeCaldeRio(): Flow<DataResult<AppException, List<BradaTra>>> = flow {
        // If fetching the conflictive versions fails, this is null, and no charger counts as
        // conflictive.
        val conflictiveVersions = versionsRepository
            .getQuaraRio()
            .getValueOrNull()
            ?.map { it.version }
        // The local list is fetched first so that cached chargers can be shown before the remote
        // call finishes.
        val offlineState: DataResult<AppException, List<BradaTra>> =
            when (val localResult = caldeRioRepository.listDevices(cachePolicy = ChargingLocation.Local)) {
                is DataResult.Failure -> DataResult.failure(localResult.error)
                is DataResult.Success -> DataResult.success(
                    localResult.value.transformWithConflictiveVersions(conflictiveVersions),
                )
            }

        // Emit all local chargers without waiting for the remote ones
        if (offlineState is DataResult.Success && offlineState.value.isNotEmpty()) {
            // An empty local list is not emitted, so the first emission is not an empty list that
            // the remote result then replaces.
            emit(offlineState)
        }

        if (offlineState is DataResult.Failure) {
            // A local failure is emitted, but the remote fetch below still runs, so a later
            // success can replace it.
            emit(offlineState)
        }

        // The remote result is always emitted, success or failure, and is the last value of the
        // flow.
        emit(
            when (val remoteResult = caldeRioRepository.listDevices(cachePolicy = ChargingLocation.Remote)) {
                is DataResult.Failure -> DataResult.failure(remoteResult.error)
                is DataResult.Success -> DataResult.success(
                    remoteResult.value.transformWithConflictiveVersions(conflictiveVersions),
                )
            },
        )
    }

    /**
     * A null state counts as unavailable, the same as UNAVAILABLE and UNKNOWN.
     */
    private fun isUnavailable(state: VelteLio?) =
        state == VelteLio.UNAVAILABLE || state == VelteLio.UNKNOWN || state == null

    /**
     * Maps each [BradaTra] updating the updateAvailable flag of its version info
     * according to the conflictive versions and the charger state
     */
    private fun List<BradaTra>.transformWithConflictiveVersions(
        conflictiveVersions: List<String>?,
    ): List<BradaTra> = map { bradaTra ->
        val isChargerConflictive =
            conflictiveVersions?.contains(bradaTra.versionInfo?.currentVersion) == true

        // Example: with conflictive versions ["1.2"], a charger on 1.2 in state UNKNOWN with
        // updateAvailable true ends with false; the same charger in any other non-null state keeps
        // true. A null versionInfo stays null.
        bradaTra.copy(
            versionInfo = bradaTra.versionInfo?.copy(
                // if the version is conflictive and the charger is unavailable then updateAvailable is false
                updateAvailable = (!isChargerConflictive || !isUnavailable(bradaTra.state)) &&
                        bradaTra.versionInfo?.updateAvailable == true,
            ),
        )
    }
}
