/*
 * Registers a feature check by passing the base checker true, the USER role and the key
 * "feature_halo_switch"; no behaviour is added.
 */
package app.features.halo

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

internal class DrataTroFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_halo_switch"
)
