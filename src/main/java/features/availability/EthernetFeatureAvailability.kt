/*
 * Defines the ethernet feature check by passing the checker, true, UserRole.USER and the key
 * "feature_ethernet" to AvailabilityChecker; it adds no behaviour of its own.
 */
package features.availability

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

internal class EthernetFeatureAvailability(
    private val featureChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
    featureChecker,
    true,
    UserRole.USER,
    "feature_ethernet"
)
