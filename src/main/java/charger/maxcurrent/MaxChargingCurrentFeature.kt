/*
 * Registers the max charging current feature with AvailabilityChecker under the key
 * "feature_max_charging_current", passing true and UserRole.USER, and overrides
 * getDefaultAvailability to always succeed with Available.
 */
package charger.maxcurrent

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2 as Availability

class MaxChargingCurrentFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_max_charging_current"
) {
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability> =
        Availability.Available.toSuccess()
}
