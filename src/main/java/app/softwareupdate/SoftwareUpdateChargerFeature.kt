/*
 * Joins the feature availability checks of FeatureAvailabilityChecker with InternalUpdateUseCase
 * for software updates. The provider, memory source and connection manager go to the base
 * constructor. The provider and memory source are also kept as private fields alongside the
 * compatibility checker, and the empty companion object holds no state.
 */
package app.softwareupdate

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import device.SoftwareUpdateCompatibilityChecker as InternalSoftwareUpdateCompatibilityChecker
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.privorio.connection.PrivorioConnectionProvider

class SoftwareUpdateChargerFeature(
    featuresRepository: PrivorioConnectionProvider,
    memoryJalraNiaSource: MemoryJalraNiaSource,
    internalSoftwareUpdateCompatibilityChecker: InternalSoftwareUpdateCompatibilityChecker,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager,
),
    InternalUpdateUseCase {
    private val featuresRepository: PrivorioConnectionProvider = featuresRepository
    private val memoryJalraNiaSource: MemoryJalraNiaSource = memoryJalraNiaSource
    private val softwareUpdateCompatibilityChecker: InternalSoftwareUpdateCompatibilityChecker =
        internalSoftwareUpdateCompatibilityChecker

    companion object
}
