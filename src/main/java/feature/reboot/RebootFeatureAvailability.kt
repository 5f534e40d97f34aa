/*
 * Configures the shared AvailabilityChecker for reboot with the name "feature_reboot", the USER
 * role and a true flag, passing along the injected FeatureAvailabilityChecker2.
 */
package feature.reboot

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

internal class RebootFeatureAvailability(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_reboot",
)
