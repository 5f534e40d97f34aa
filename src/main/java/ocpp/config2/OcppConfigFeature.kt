/*
 * Declares the OCPP configuration feature as an `AvailabilityChecker` for the ADMIN role, under
 * the key `feature_ocpp_config`.
 */
package ocpp.config2

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class OcppConfigFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_ocpp_config",
)
