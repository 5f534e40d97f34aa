/*
 * Decides whether eco smart is offered by default, based on a single in-memory flag. Admin role,
 * the feature key and the remaining settings go to the base checker, and this class supplies only
 * the default availability.
 */
package app.solnotix

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2 as FeatureAvailabilityChecker
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2 as Availability
import privorio.Availability2.Available
import privorio.Availability2.ChargerFeature
import privorio.Availability2.NotAvailable
import privorio.Availability2.UnmetRequirement.CollidingWithOtherFeature

internal class EvmeRoFeature(
    featureAvailabilityChecker: FeatureAvailabilityChecker,
    memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_eco_smart",
) {

    private val featureChecker = featureAvailabilityChecker
    private val jalraNiaSource = memoryJalraNiaSource

    /**
     * Both outcomes are successes, so no CheckError arises here. For example, isLastKnownActivated
     * true gives NotAvailable carrying the power-sharing collision reason, while false gives
     * Available.
     */
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability> {
        return if (jalraNiaSource.isLastKnownActivated) {
            NotAvailable(nonAvailabilityReason).toSuccess()
        } else {
            Available.toSuccess()
        }
    }

    private companion object {
        // Eco smart cannot be used together with power sharing
        private val nonAvailabilityReason =
            CollidingWithOtherFeature(ChargerFeature.POWER_SHARING)
    }
}
