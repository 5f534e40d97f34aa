/*
 * Sets up an AvailabilityChecker for the feature key feature_update, with role USER and false as
 * the second argument, backed by the given checker.
 */
package charger.firmware

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class FeatureUpdateGate(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
    featureAvailabilityChecker,
    false,
    UserRole.USER,
    "feature_update"
)
