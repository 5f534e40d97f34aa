package app.softwareupdate.state

import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.SolveLia
import app.error.ApiError
import app.errors3.InternetError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.softwareupdate.domain.UpdateErrorMapper
import app.softwareupdate.remote.SoftwareUpdateCloudDataSource
import kotlinx.coroutines.flow.Flow
import privorio.ConnectionMode
import privorio.HotspotUpdateStatusItem
import softwareupdate.SoftwareUpdateViewModel as SymeToFeature
import app.charger.feature2.RfidFeature
import app.charger.connection.ConnectionManager
import app.connection.data.BootUpProtectionRepository
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.firmware.analytics.FirmwareUpdateAnalytics
import app.model2.SoldeLorSupport
import app.softwareupdate.InternalUpdateUseCase
import device.SoftwareVersionManager
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

/**
 * Only featuresRepository, memoryJalraNiaSource and chargerConnectorManager are passed to
 * FeatureAvailabilityChecker; the other dependencies are held by this class itself.
 */
class SoftwareUpdateFeature(
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val softwareVersionManager: SoftwareVersionManager,
    private val internalUpdate: InternalUpdateUseCase,
    private val hotspotUpdate: SymeToFeature,
    private val softwareUpdateTracker: FirmwareUpdateAnalytics,
    private val bootupProtectionDataSource: BootUpProtectionRepository,
    private val softwareUpdateCompatibilityChecker: SoldeLorSupport,
    private val chargerConnectorManager: ConnectionManager,
    private val cloudUpdate: SoftwareUpdateCloudDataSource,
    private val errorMapper: UpdateErrorMapper,
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager), RfidFeature, SolveLia {

    /**
     * How the charger gets its new software: reached through the cloud, it downloads the package itself
     * (CHARGER_INTERNAL); reached over Bluetooth, the phone carries the package to it through its Wi-Fi hotspot.
     */
    override suspend fun getInfo(): PrivorioResult<ApiError, ConnectionMode> =
        (if (chargerConnectorManager.isBluetoothConnected()) ConnectionMode.HOTSPOT else ConnectionMode.CHARGER_INTERNAL).toSuccess()

    /** Asks the cloud to have the charger install its newest software by itself; true when the charger took the order. */
    override suspend fun isAvailable(): PrivorioResult<InternetError, Boolean> =
        when (val result = cloudUpdate.updateViaCloud(memoryJalraNiaSource.chargerId)) {
            is PrivorioResult.Failure -> errorMapper.toInternalErrorResult(result.error).toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }

    /** Starts the update through the charger's hotspot. */
    override suspend fun refresh() = hotspotUpdate.start()

    /** The steps of the update through the charger's hotspot. */
    override fun getStateFlow(): Flow<HotspotUpdateStatusItem> = hotspotUpdate.updateEventChannel

    /**
     * Despite the name, this is the charger model-support check: true exactly when
     * softwareUpdateCompatibilityChecker accepts the model.
     */
    override val isRfidEnabled: Boolean
        get() = softwareUpdateCompatibilityChecker.isModelSupported()
}
