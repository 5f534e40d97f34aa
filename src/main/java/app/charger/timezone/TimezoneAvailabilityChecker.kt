package app.charger.timezone

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2

/**
 * The time zone has no requirement beyond the shared checks for its flag.
 */
class TimezoneAvailabilityChecker(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.USER, "feature_timezone") {

    suspend fun check(): PrivorioResult<CheckError, Availability2> = getAvailability()
}
