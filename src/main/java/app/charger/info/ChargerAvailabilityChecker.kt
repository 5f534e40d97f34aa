package app.charger.info

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

/**
 * Restore is offered to admins under the "feature_restore" flag, with only the shared checks.
 */
class ChargerAvailabilityChecker(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.ADMIN, "feature_restore")
