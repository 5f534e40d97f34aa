package privorio.feature

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

/**
 * Availability checker for the WiFi feature
 */
class WifiFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) :
    AvailabilityChecker(featureAvailabilityChecker, true, UserRole.USER, "feature_wifi")
