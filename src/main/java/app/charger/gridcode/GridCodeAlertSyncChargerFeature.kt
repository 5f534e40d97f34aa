/*
 * Prepares a connected charger by refreshing its stored grid code alerts. prepareCharger first
 * checks that the GRID_CODE_ALERT_SYNC feature is available, then picks a data source for the
 * charger's model, version and connection state. If the network is valid it clears the saved
 * alerts. It then fetches new alerts for the grid code given by the sync status, saves them and
 * schedules alert work. The charger id and model data all come from the shared
 * memoryJalraNiaSource.
 */
package app.charger.gridcode

import app.charger.connection.ConnectionManager
import app.charger.feature2.ChargerPreparer
import app.charger.feature2.FeatureAvailabilityChecker
import sync2.GridCodeSyncResult
import charger.worker.ChargerWorkScheduler
import app.calnora.data.BradaTra
import app.calnora.data.CalnoRaDataSource
import app.calnora.data.CalnoRaSourceSelector
import app.errors.CommonErrorMapper
import app.errors3.DeviceError
import app.errors3.GridCodeError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.hasValidNetwork
import app.util5.noOp as onNoGridCode
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.toAvailabilityStatus
import sdk.core.ChargerSdk as PrivorioChargerSdk
import privorio.FeatureSupport

class GridCodeAlertSyncChargerFeature internal constructor(
    featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val gridCodeSyncRepository: GridCodeSyncRepository,
    private val dataSourceFactory: CalnoRaSourceSelector,
    private val compatibilityChecker: BradaTra,
    private val commonErrorMapper: CommonErrorMapper,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager),
    ChargerPreparer {

    private suspend fun clearGridCodeAlerts(chargerId: Long) {
        gridCodeSyncRepository.clearAlerts(chargerId)
    }

    // Fetches the alerts for the grid code reported by the sync status and stores them.
    private suspend fun getFetchNewAlertsFromCharger(
        calnoRaDataSource: CalnoRaDataSource,
        chargerId: Long
    ) {
        // The sync status decides which grid code's alerts are requested, or whether any are.
        val syncStatus = gridCodeSyncRepository.fetchSyncStatus(chargerId)

        val gridCodeToSync = when (syncStatus) {
            GridCodeSyncResult.NoGridCode -> {
                // With no grid code nothing is fetched or saved, and the caller still goes on to
                // schedule the alert work.
                onNoGridCode()
                return
            }
            // SyncAll passes null as the grid code to the data source.
            GridCodeSyncResult.SyncAll -> null
            is GridCodeSyncResult.Value -> syncStatus.value
        }

        // The id is read from the memory source again; prepareCharger passes that same property as
        // chargerId. A failed fetch becomes null through valueOrNull.
        val calnoRaAlerts =
            calnoRaDataSource.getCalnoRaAlerts(
                memoryJalraNiaSource.chargerId,
                gridCodeToSync
            ).valueOrNull

        // Failure, null and an empty list are treated alike: nothing is saved, and alerts stored
        // earlier stay unless they were already cleared.
        if (calnoRaAlerts.isNullOrEmpty()) return

        gridCodeSyncRepository.saveAlerts(chargerId, calnoRaAlerts)
    }

    private suspend fun getGridCodeAlertSyncFeatureAvailability(): PrivorioResult<DeviceError, FeatureSupport> {
        // A failed status check has its internal error converted to a DeviceError by the shared
        // mapper. A success passes the FeatureSupport through unchanged.
        return when (val result = awaitFeatureStatus(
            PrivorioSoldeLor.Feature.GRID_CODE_ALERT_SYNC,
            true,
            true
        )) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(
                    commonErrorMapper.mapInternalError(result.error)
                )
            }

            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    private fun getChargerFeatureSource(): PrivorioResult<GridCodeError.Common, CalnoRaDataSource> {
        // A null selection means no source fits the current model, version and connection, and it
        // is reported as Common(NotConnected).
        return dataSourceFactory.selectDataSource(
            memoryJalraNiaSource.soldeLor,
            memoryJalraNiaSource.currentVersion,
            getConnectionState().value
        )?.toSuccess() ?: GridCodeError.Common(DeviceError.NotConnected).toFailure()
    }

    private fun isGridCodeFeatureEnabled(): Boolean {
        // This reads the SDK core context, so the SDK instance must already be set up before
        // preparation runs.
        return PrivorioChargerSdk.instance.requireSdkCore().context.hasValidNetwork()
    }

    private fun clearAlertNotifications(chargerId: Long) {
        ChargerWorkScheduler.dispatchGridCodeAlerts(chargerId)
    }

    /**
     * The order matters: availability is checked first, then the data source is picked, then
     * alerts are cleared, fetched and dispatched. Any failure before the source step is returned
     * to the caller.
     */
    override suspend fun prepareCharger(): PrivorioResult<DeviceError, Unit> {
        val gridCodeAlertSyncFeatureAvailability = getGridCodeAlertSyncFeatureAvailability()

        val featureAvailableResult = when (gridCodeAlertSyncFeatureAvailability) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(gridCodeAlertSyncFeatureAvailability.error)
            is PrivorioResult.Success -> {
                gridCodeAlertSyncFeatureAvailability.value.toAvailabilityStatus()
            }
        }

        // toAvailabilityStatus can still fail for a feature that was reported as supported, and
        // that error is returned unchanged.
        if (featureAvailableResult is PrivorioResult.Failure) {
            return PrivorioResult.failure(featureAvailableResult.error)
        }

        val chargerId = memoryJalraNiaSource.chargerId
        val gridCodeFeatureEnabled = isGridCodeFeatureEnabled()
        // Without a data source, preparation ends as a success, and no alerts are cleared, fetched
        // or scheduled.
        val calnoRaDataSource = getChargerFeatureSource().valueOrNull ?: return PrivorioResult.success(Unit)

        // Stored alerts are removed before the fetch only when the network is valid; otherwise new
        // alerts are saved alongside the old ones.
        if (gridCodeFeatureEnabled) {
            clearGridCodeAlerts(chargerId)
        }

        getFetchNewAlertsFromCharger(calnoRaDataSource, chargerId)

        // This runs after every fetch attempt, including the early returns inside the fetch.
        clearAlertNotifications(chargerId)

        return PrivorioResult.success(Unit)
    }
}
