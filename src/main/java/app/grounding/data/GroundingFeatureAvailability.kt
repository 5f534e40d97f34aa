/*
 * Supplies the grounding feature's settings to AvailabilityChecker: the flag true, role
 * UserRole.USER and key "feature_grounding".
 */
package app.grounding.data

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

internal class GroundingFeatureAvailability(private val featureAvailabilityChecker: FeatureAvailabilityChecker2) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_grounding"
)
