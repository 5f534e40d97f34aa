/*
 * Decides whether the power sharing feature is offered, using the charger status cached in
 * MemoryJalraNiaSource. It passes true, UserRole.ADMIN and the feature key to AvailabilityChecker
 * and overrides only the default availability, which reads the cached pairing role again on each
 * call.
 */
package app.galteren

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.errors3.CheckError
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import privorio.Availability2 as Availability
import privorio.PairingRole
import app.result.OperationResult as Outcome
import app.result.toSuccess

class BravaLorFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.ADMIN, "feature_power_sharing") {

    /**
     * A null anywhere in the cached status chain gives null here, which isPrimaryUncomplete treats
     * as any other role.
     */
    private fun getBravaLorState(): PairingRole? =
        memoryJalraNiaSource.lastKnownStatus?.velteLio?.bravaLorStatus

    private fun isPrimaryUncomplete(): Boolean =
        getBravaLorState() == PairingRole.PRIMARY_UNCOMPLETE

    // Available only while the charger is a primary whose power sharing setup is incomplete
    override suspend fun getDefaultAvailability(): Outcome<CheckError, Availability> =
        if (isPrimaryUncomplete()) {
            Availability.Available.toSuccess()
        } else {
            // Other roles, and a missing status, give a successful NotAvailable result rather than
            // a failure.
            val error = Availability.UnmetRequirement.HardwareConfigRequired
            Availability.NotAvailable(error).toSuccess()
        }
}
