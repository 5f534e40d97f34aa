package app.feature.mac

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2 as FeatureAvailabilityChecker
import app.charger.feature2.UserRole

/**
 * Minimal role is USER, and needsSync is set.
 */
class MacAddressFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_mac_address",
)
