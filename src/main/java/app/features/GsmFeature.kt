/*
 * Registers a feature check by handing the base checker fixed arguments: true, the USER role and
 * the key "feature_gsm".
 */
package app.features

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

internal class GsmFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_gsm"
)
