/*
 * Decides whether the charging feature is offered, using the charger state held by
 * memoryJalraNiaSource. It plugs into AvailabilityChecker, which gets the checker, a true flag,
 * UserRole.USER and a feature key. getDefaultAvailability tests its conditions in a fixed order,
 * and the first match wins. So an enabled colliding OCPP feature blocks charging before the admin
 * check is made, and the read-only result applies only when no earlier case matched.
 */
package app.charging4

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.isActiveCharger
import com.privorio.sdk.internal.common.entity.isChargerMidFailed
import privorio.Availability2

class ChargingAvailabilityFeature(
    private val chargingAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(chargingAvailabilityChecker, true, UserRole.USER, "feature_charging") {
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return when {
            // Checked first, so an OCPP collision is reported even for an admin on a failed or
            // inactive charger.
            memoryJalraNiaSource.isLastKnownEnabled -> {
                Availability2.NotAvailable(
                    Availability2.UnmetRequirement.CollidingWithOtherFeature(Availability2.ChargerFeature.OCPP)
                ).toSuccess()
            }
            // Only non-admins are blocked on a mid-failed charger, and admins go on to the next
            // cases.
            memoryJalraNiaSource.isChargerMidFailed() && !memoryJalraNiaSource.isAdminOrSuperAdmin -> {
                Availability2.NotAvailable(Availability2.UnmetRequirement.AdminRoleRequired).toSuccess()
            }
            // Anything else is read-only and carries velteLio, which must be non-null here or
            // `!!` throws.
            memoryJalraNiaSource.isActiveCharger() -> Availability2.Available.toSuccess()
            else -> Availability2.AvailableReadOnly(Availability2.ChargerIssue.IncompatibleFenleVel(memoryJalraNiaSource.velteLio!!)).toSuccess()
        }
    }
}
