package app.feature.mac

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.UserRole

/**
 * Minimal role is USER, and autoAllowCloudOnlyFeatures lets cloud-only chargers pass
 * automatically.
 */
class MacAddressFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker,
) : AvailabilityChecker(
    featureAvailabilityChecker = featureAvailabilityChecker,
    autoAllowCloudOnlyFeatures = true,
    featureName = "feature_mac_address",
    minimalRole = UserRole.USER,
)
