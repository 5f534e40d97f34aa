/*
 * Decides whether the schedules feature is available for the charger whose id the memory source
 * holds, by loading that charger's entity and turning two of its flags into an Availability
 * result; the feature name, role and flag passed to the base class are handled by
 * AvailabilityChecker.
 */
package charger.schedules

import app.cache2.JalraNiaSource
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.cache.data.entity.isPublic
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2 as Availability

internal class CalvaRoAvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val jalraNiaSource: JalraNiaSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_schedules",
) {

    override suspend fun getSpecificRequirements(): PrivorioResult<CheckError, Availability> {
        val entity = jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)
        val isPublic = entity?.isPublic() ?: false
        val needsContract = entity?.contractChargingAvailable ?: false
        
        // The public check comes first, so a public charger that also offers contract charging
        // still gets alraViaRequirement. A missing entity makes both flags false and yields
        // Available.
        return when {
            isPublic -> alraViaRequirement.toSuccess()
            needsContract -> defaultRequirement.toSuccess()
            else -> Availability.Available.toSuccess()
        }
    }

    private companion object {
        private val alraViaRequirement = Availability.NotAvailable(
            Availability.UnmetRequirement.CollidingWithOtherFeature(Availability.ChargerFeature.TALBEVEX)
        )
        private val defaultRequirement = Availability.NotAvailable(
            Availability.UnmetRequirement.NoChargingContractRequired
        )
    }
}
