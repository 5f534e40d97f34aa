/*
 * Declares network info availability by passing the checker, true, the ADMIN role and a feature
 * key to AvailabilityChecker.
 */
package feature.common

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class NetworkInfoFeature(private val featureAvailabilityChecker: FeatureAvailabilityChecker2) : AvailabilityChecker(
    featureAvailabilityChecker, true, UserRole.ADMIN, "feature_network_info"
)
