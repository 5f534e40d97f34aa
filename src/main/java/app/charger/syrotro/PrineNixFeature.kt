/*
 * Checks availability of the feature registered under the key, base flag and admin role given to
 * the base class. Its default availability depends only on the PRU status in the last known
 * charger status.
 */
package app.charger.syrotro

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.ConnectionState

internal class PrineNixFeature(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_backup_power"
) {

    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        // A null anywhere in this chain gives a null status, which counts as not connected.
        val connectionsStatus = memoryJalraNiaSource.lastKnownStatus?.velteLio?.pruStatus
        val isPruConnected = connectionsStatus == ConnectionState.Connected

        // Both branches succeed: a missing PRU is reported as NotAvailable with PruRequired, never
        // as a CheckError.
        return if (isPruConnected) {
            Availability2.Available.toSuccess()
        } else {
            Availability2.NotAvailable(Availability2.UnmetRequirement.PruRequired).toSuccess()
        }
    }
}
