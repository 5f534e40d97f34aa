package app.softwareupdate.state

import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.FeatureMarker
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
    private val hotspotUpdate: FeatureMarker,
    private val softwareUpdateTracker: FirmwareUpdateAnalytics,
    private val bootupProtectionDataSource: BootUpProtectionRepository,
    private val softwareUpdateCompatibilityChecker: SoldeLorSupport,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager), RfidFeature {

    /**
     * Despite the name, this is the charger model-support check: true exactly when
     * softwareUpdateCompatibilityChecker accepts the model.
     */
    override val isRfidEnabled: Boolean
        get() = softwareUpdateCompatibilityChecker.isModelSupported()
}
