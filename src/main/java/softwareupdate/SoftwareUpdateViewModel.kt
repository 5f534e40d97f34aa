package softwareupdate

import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.FeatureMarker
import app.coroutines.CoroutineDispatchers
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.firmware.analytics.FirmwareUpdateAnalytics
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import softwareupdate.data.HotspotConnectionManager
import device.SoftwareUpdateCompatibilityChecker
import device.SoftwareVersionManager
import softwareupdate.data.UpdateDebFileSource

/**
 * The same featuresRepository and memoryJalraNiaSource are passed to FeatureAvailabilityChecker
 * and also kept here.
 */
class SoftwareUpdateViewModel(
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val hotspotConnectionManager: HotspotConnectionManager,
    private val getUpdateDebFileLocalDataSource: UpdateDebFileSource,
    private val softwareVersionManager: SoftwareVersionManager,
    private val softwareUpdateTracker: FirmwareUpdateAnalytics,
    private val softwareUpdateViaHotspotCompatibilityChecker: SoftwareUpdateCompatibilityChecker,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager), FeatureMarker {

    /**
     * Both limits are mutable so they can change after construction; the defaults are 3 retries
     * and a delay of 50.
     */
    private var maxRetries = 3
    private var retryDelay = 50

    companion object {}
}
