/*
 * Declares the availability check for the schedules feature. It passes the
 * FeatureAvailabilityChecker2, a true flag, UserRole.USER and the key "feature_schedules" to
 * AvailabilityChecker, and overrides the default result.
 */
package app.features2

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

class FeatureSchedulesAvailability(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_schedules",
) {

    /**
     * The default supplied by this override is always a success carrying Availability2.Available.
     */
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return toSuccess(Availability2.Available)
    }

}
