/*
 * Declares the "feature_sessions" availability checker, passing the shared checker, true and the
 * USER role to AvailabilityChecker.
 */
package charger.feature.availability

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class FeatureSessionsFeature(private val featureAvailabilityChecker: FeatureAvailabilityChecker2) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_sessions"
)
