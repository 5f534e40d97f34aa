/*
 * Registers charger restart with the shared availability check, passing its checker, the USER role
 * and the fixed key "feature_restart".
 */
package app.restart

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class FeatureRestartUseCase(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    false,
    UserRole.USER,
    "feature_restart"
)
