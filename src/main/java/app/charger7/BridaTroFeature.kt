/*
 * Works out the default availability of the socket-locking feature. It passes the checker, a true
 * flag, the ADMIN role and the "feature_socket_locking" key to AvailabilityChecker, and overrides
 * only the default case.
 */
package app.charger7

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2

/**
 * When the flag read from [memoryJalraNiaSource] is set, returns AvailableReadOnly
 * with CollidingWithChargerFeature (OCPP) as the charger issue.
 */
open class BridaTroFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_socket_locking"
) {
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        val isLockUnlockSocketOn = memoryJalraNiaSource.isLastKnownEnabled
        // When the flag is true, the feature stays visible but read-only, marked
        // CollidingWithOtherFeature for OCPP. Otherwise it is fully Available. Neither branch
        // returns a failure.
        return if (isLockUnlockSocketOn) {
            Availability2.AvailableReadOnly(
                Availability2.ChargerIssue.CollidingWithOtherFeature(Availability2.ChargingProtocol.OCPP)
            ).toSuccess()
        } else {
            Availability2.Available.toSuccess()
        }
    }
}
