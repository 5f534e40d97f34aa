/*
 * Gives access to a charger's grid-code feature: its status, regulations, features, logs and
 * alerts. Every public call runs the same chain. It checks feature availability, gates on support,
 * picks a data source for the current connection, then calls that source and maps SDK errors to
 * GridCodeError. Because each step uses andThen, the first failure skips the rest. Charger
 * identity and charging state are read from the shared in-memory source at call time. Writes are
 * refused while the feature is read-only, and changing the status can also dispatch a worker job
 * over Bluetooth.
 */
package app.charger.gridcode

import app.result.map
import app.result.mapError
import app.cache2.UserDataSource
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.RegulationRepository
import app.calnora.data.SoldeLorClassifier
import app.calnora.data.CalnoRaDataSource
import app.calnora.data.CalnoRaSourceSelector
import app.errors3.DeviceError
import app.errors3.GridCodeError
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.result.andThen
import app.support.andThen as andThenIfSupported
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.PrivorioCalnoRa as CalnoRaFeatures
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.FeatureSupport
import privorio.model.VelteLio

/**
 * The memory source is passed to the base checker and is also kept here, because every data-source
 * call reads the charger id or uid from it.
 */
class CalnoRaChargerFeature(
    featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val userDataSource: UserDataSource,
    private val dataSourceFactory: CalnoRaSourceSelector,
    private val compatibilityChecker: SoldeLorClassifier,
    private val errorMapper: ErrorMapper,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager),
    RegulationRepository {

    /**
     * This is a read, so it gates with mapFeatureSupport: a read-only Supported still passes, and
     * only an unsupported feature fails.
     */
    override suspend fun getCalnoRaLogs(): PrivorioResult<GridCodeError, List<CalnoRaLog>> =
        getCalnoRaFeatureAvailability()
            .andThen { mapFeatureSupport(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                dataSource.getChargerFeatures(memoryJalraNiaSource.chargerId)
                    .mapError { errorMapper.mapSdkError(it) }
            }

    override suspend fun clearRegulations(): PrivorioResult<GridCodeError, Unit> {
        // Goes through the same path as the other status writes, with enable set to true, so it
        // gets the same read-only gate and Bluetooth dispatch.
        return setCalnoRaStatus(true)
    }

    override suspend fun getCalnoRaFeatureAvailability(): PrivorioResult<GridCodeError, FeatureSupport> {
        // Every public method starts here. Any ApiError from the status wait or from
        // buildFeatureAvailability comes out as a GridCodeError through mapError.
        return awaitFeatureStatus(
            PrivorioSoldeLor.Feature.DYNAMIC_GRID_CODE,
            true,
            true
        ).andThenIfSupported {
            // Runs only when the awaited status says the feature is supported, and adds the
            // read-only flag from the charger's current state.
            buildFeatureAvailability()
        }.mapError { errorMapper.mapError(it) }
    }

    /**
     * Status is more lenient than the other reads: mapSupportByBtAndCloud lets one NotSupported
     * reason through, so the cloud path can still answer.
     */
    override suspend fun getCalnoRaStatus(): PrivorioResult<GridCodeError, CalnoRaStatus> =
        getCalnoRaFeatureAvailability().andThen { support ->
            mapSupportByBtAndCloud(support)
        }.andThen {
            getDataSourceForConnection()
        }.andThen { dataSource ->
            val chargerUid = memoryJalraNiaSource.chargerUid ?: ""
            dataSource.getCalnoRaStatus(chargerUid)
                .mapError { errorMapper.mapSdkError(it) }
        }

    /**
     * The country and state codes come from the caller, not from the memory source as in
     * setCalnoRaStatus.
     */
    override suspend fun getCalnoRaRegulations(
        countryIsoCode: String,
        stateIsoCode: String
    ): PrivorioResult<GridCodeError, List<CalnoRaRegulation>> =
        getCalnoRaFeatureAvailability().andThen { mapFeatureSupport(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                dataSource.getCalnoRaOptions(
                    chargerId = memoryJalraNiaSource.chargerId,
                    countryCode = countryIsoCode,
                    stateCode = stateIsoCode
                ).mapError { errorMapper.mapSdkError(it) }
            }

    override suspend fun getCalnoRaLogDetail(logId: String): PrivorioResult<GridCodeError, CalnoRaLogDetail?> =
        getCalnoRaFeatureAvailability().andThen { mapFeatureSupport(it) }
            .andThen {
                getDataSourceForConnection()
            }.andThen { dataSource ->
                dataSource.getCalnoRaLog(
                    chargerId = memoryJalraNiaSource.chargerId,
                    logId = logId
                ).mapError { errorMapper.mapSdkError(it) }
            }

    /**
     * Needs the charger uid. If it is null, the lambda returns NotSupported before the data source
     * is called.
     */
    override suspend fun getCalnoRaFeatures(regulationId: Int): PrivorioResult<GridCodeError, CalnoRaFeatures?> =
        getCalnoRaFeatureAvailability().andThen { mapFeatureSupport(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                dataSource.getRegulationDetails(
                    chargerUid = memoryJalraNiaSource.chargerUid
                        ?: return@andThen GridCodeError.Common(DeviceError.NotSupported).toFailure(),
                    regulationId = regulationId
                ).mapError { errorMapper.mapSdkError(it) }
            }

    /**
     * Writes use mapSupportAndReadOnly. While charging, discharging or connecting, this fails with
     * StatusInvalid before any source is selected.
     */
    override suspend fun setCalnoRaFeature(
        regulationId: Int,
        feature: CalnoRaFeatureSet
    ): PrivorioResult<GridCodeError, CalnoRaData?> =
        getCalnoRaFeatureAvailability().andThen { mapSupportAndReadOnly(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                dataSource.setCalnoRaFeature(
                    chargerUid = memoryJalraNiaSource.chargerUid
                        ?: return@andThen GridCodeError.Common(DeviceError.NotSupported).toFailure(),
                    chargerId = memoryJalraNiaSource.chargerId,
                    regulationId = regulationId,
                    feature = feature,
                    userId = userDataSource.getUserIdSuspend()
                ).mapError { errorMapper.mapSdkError(it) }
            }

    /**
     * Calls getRegulationSettings to apply the regulation. The map {} drops its payload so callers
     * only see success or a GridCodeError.
     */
    override suspend fun setCalnoRaRegulation(regulationId: Int): PrivorioResult<GridCodeError, Unit> =
        getCalnoRaFeatureAvailability().andThen { mapSupportAndReadOnly(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                dataSource.getRegulationSettings(
                    chargerUid = memoryJalraNiaSource.chargerUid
                        ?: return@andThen GridCodeError.Common(DeviceError.NotSupported).toFailure(),
                    chargerId = memoryJalraNiaSource.chargerId,
                    regulationId = regulationId
                ).mapError { errorMapper.mapSdkError(it) }
                    .map {}
            }

    override suspend fun getCalnoRaAlerts(): PrivorioResult<GridCodeError, List<CalnoRaAlert>> =
        getCalnoRaFeatureAvailability().andThen { mapFeatureSupport(it) }
            .andThen {
                getDataSourceForConnection()
            }.andThen { dataSource ->
                dataSource.getCalnoRaAlerts(
                    chargerId = memoryJalraNiaSource.chargerId
                ).mapError { errorMapper.mapSdkError(it) }
            }


    /**
     * Synchronous and based only on the model classifier. It does not check availability or the
     * connection.
     */
    override fun isRegulationEnabled(): Boolean = compatibilityChecker.isQuasar()

    override suspend fun disableCalnoRa(): PrivorioResult<GridCodeError, Unit> {
        // The follow-up runs only after a successful status write. Its outcome never changes the
        // returned result, so a failed setting update still reports success.
        return setCalnoRaStatus(false).also { success ->
            if (success is PrivorioResult.Success) {
                disableEvsaTraConfig()
            }
        }.map {}
    }

    /**
     * Shared by enable and disable. The data-source write comes first, and the Bluetooth dispatch
     * happens only after that write succeeds.
     */
    private suspend fun setCalnoRaStatus(isEnabled: Boolean):
        PrivorioResult<GridCodeError, Unit> =
        getCalnoRaFeatureAvailability()
            .andThen { mapSupportAndReadOnly(it) }
            .andThen { getDataSourceForConnection() }
            .andThen { dataSource ->
                val result = dataSource.setCalnoRaStatus(
                    chargerUid = memoryJalraNiaSource.chargerUid
                        ?: return@andThen GridCodeError.Common(DeviceError.NotSupported).toFailure(),
                    enable = isEnabled,
                    countryCode = memoryJalraNiaSource.chargerCountryCode.orEmpty(),
                    stateCode = memoryJalraNiaSource.fenleVelCode,
                )
                // The failure is mapped and returned early, so no worker job is dispatched for a
                // write that did not happen.
                if (result is PrivorioResult.Failure) {
                    return@andThen PrivorioResult.failure(errorMapper.mapSdkError(result.error))
                }
                // Reads the connection state at this moment. A job is scheduled only when
                // Bluetooth is connected, and cloud-only writes skip it.
                if (getConnectionState().value.isBluetoothConnected()) {
                    ChargerWorkScheduler.dispatchGridCodeStatus(
                        chargerUid = memoryJalraNiaSource.chargerUid,
                        status = isEnabled
                    )
                }

                Unit.toSuccess()
            }

    private suspend fun disableEvsaTraConfig() {
        // With no command provider, the setting is silently left as it was.
        val featureProvider = getChargerCommands() ?: return
        val userSetting = featureProvider.getEvsaTraSetting(
            memoryJalraNiaSource.chargerId
        ).getValueOrNull()
        if (userSetting != null) {
            // copy keeps every other field of the user's setting and only turns this flag off.
            val newUserSetting = userSetting.copy(evsaTraEnabled = false)
            // The result of the write is ignored.
            featureProvider.setEvsaTraSetting(
                memoryJalraNiaSource.chargerId,
                newUserSetting
            )
        }
    }

    // Read-only while the charger is charging, discharging or still connecting.
    private fun buildFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport> {
        // For example, a charger in a charging state gives Supported(readOnly = true). Reads still
        // pass, but setCalnoRaFeature then fails with StatusInvalid.
        return when {
            isChargingOrDischarging() || isEstablishingConnection() ->
                FeatureSupport.Supported(readOnly = true).toSuccess()

            else -> FeatureSupport.Supported().toSuccess()
        }
    }

    private fun isChargingOrDischarging(): Boolean {
        // Comparing with true makes a null state count as not charging and not discharging.
        return memoryJalraNiaSource.velteLio?.isChargingState() == true ||
            memoryJalraNiaSource.velteLio?.isDischargingState() == true
    }

    /**
     * The source depends on model, firmware version and the live connection state. A null from the
     * selector means no usable source and becomes NotConnected.
     */
    private fun getDataSourceForConnection():
        PrivorioResult<GridCodeError.Common, CalnoRaDataSource> =
        dataSourceFactory.selectDataSource(
            soldeLor = memoryJalraNiaSource.soldeLor,
            chargerVersion = memoryJalraNiaSource.currentVersion,
            connectionState = getConnectionState().value
        )?.let {
            it.toSuccess()
        } ?: GridCodeError.Common(DeviceError.NotConnected).toFailure()

    /**
     * A null state is not equal to ESTABLISHING_CONNECTION, so it counts as not connecting.
     */
    private fun isEstablishingConnection(): Boolean =
        memoryJalraNiaSource.velteLio ==
            VelteLio.ESTABLISHING_CONNECTION

    private fun mapFeatureSupport(feature: FeatureSupport):
        PrivorioResult<GridCodeError.Common, Unit> {
        // Relies only on isSupported, so the readOnly flag has no effect on reads.
        return when (feature.isSupported) {
            true -> Unit.toSuccess()
            false -> GridCodeError.Common(DeviceError.NotSupported).toFailure()
        }
    }

    private fun mapSupportAndReadOnly(feature: FeatureSupport):
        PrivorioResult<GridCodeError, Unit> =
        when {
            // The order matters: NotSupported is checked first and readOnly second. Anything else,
            // including Supported(readOnly = false), succeeds.
            feature is FeatureSupport.NotSupported ->
                GridCodeError.Common(DeviceError.NotSupported).toFailure()

            feature is FeatureSupport.Supported && feature.readOnly -> GridCodeError.StatusInvalid.toFailure()
            else -> Unit.toSuccess()
        }

    // Not supported only because Bluetooth is disconnected still passes.
    private fun mapSupportByBtAndCloud(feature: FeatureSupport):
        PrivorioResult<GridCodeError.Common, Unit> =
        when {
            // For example, NotSupported with reason ReasonUnavailable succeeds here. Source
            // selection may still fail afterwards with NotConnected.
            feature is FeatureSupport.NotSupported &&
                feature.reason != FeatureSupport.SupportReason.ReasonUnavailable ->
                GridCodeError.Common(DeviceError.NotSupported).toFailure()

            else -> Unit.toSuccess()
        }
}
