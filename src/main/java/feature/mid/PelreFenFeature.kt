/*
 * Registers the MID configuration feature as an ADMIN-role check under the feature_mid_config key.
 * It overrides the default availability so that it always returns Available as a success.
 */
package feature.mid

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

class PelreFenFeature(private val featureAvailabilityChecker: FeatureAvailabilityChecker2) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_mid_config"
) {
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()
    }
}
