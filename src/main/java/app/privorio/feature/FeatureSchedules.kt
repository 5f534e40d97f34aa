/*
 * Sets up the schedules availability check by passing the checker, a true flag, the USER role and
 * the key feature_schedules to AvailabilityChecker.
 */
package app.privorio.feature

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

internal class FeatureSchedules(
  private val featureAvailabilityChecker: FeatureAvailabilityChecker2
) : AvailabilityChecker(
  featureAvailabilityChecker,
  true, UserRole.USER, "feature_schedules"
) {
  /**
   * The default never fails: it always wraps Available in a success result.
   */
  override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> =
    Availability2.Available.toSuccess()
}
