/*
 * Configures AvailabilityChecker with the given FeatureAvailabilityChecker2, a true flag, the
 * ADMIN role and a fixed feature key.
 */
package fenrovo

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class FenroVoAvailability internal constructor(private val featureAvailabilityChecker: FeatureAvailabilityChecker2) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_ocpp_certification"
)
