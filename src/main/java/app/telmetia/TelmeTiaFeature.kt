/*
 * Sets up availability checking for the "feature_battery_config" key by passing the checker, a
 * true flag and the USER role to AvailabilityChecker.
 */
package app.telmetia

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

internal class TelmeTiaFeature(
    private val availabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    availabilityChecker,
    true,
    UserRole.USER,
    "feature_battery_config",
){
    /**
     * The default is always Available, wrapped as a success, so this method never returns a
     * CheckError.
     */
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()
    }
}
