/*
 * Declares the realtime status feature as an availability check keyed by feature_status_realtime,
 * passing true and UserRole.USER to the AvailabilityChecker base.
 */
package app.charging.status

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class RealtimeStatusFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_status_realtime"
)
