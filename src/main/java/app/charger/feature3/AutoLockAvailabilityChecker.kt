/*
 * Decides whether auto-lock is available by default for the charger whose id is held in
 * memoryJalraNiaSource. It loads that charger from jalraNiaSource, derives three conflict flags
 * from it and from the in-memory OCPP state, and maps the first one that holds to a NotAvailable
 * reason. Each branch wraps its result as a success.
 */
package app.charger.feature3

import app.cache2.JalraNiaSource
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.entity.isPublic
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2

class AutoLockAvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val jalraNiaSource: JalraNiaSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.USER,
    "feature_auto_lock"
) {

    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        val charger: ChargerEntity? = jalraNiaSource.getChargerSuspend(chargerId = memoryJalraNiaSource.chargerId)

        // A missing charger counts as not public, so it cannot cause the TALBEVEX collision.
        val alraViaEnabled = charger != null && charger.isPublic()
        // With no charger loaded, the charging-contract flag falls back to false.
        val chargingContract = charger?.contractChargingAvailable?: false
        val ocppEnabled = memoryJalraNiaSource.isLastKnownEnabled

        // Branches are checked top to bottom and the first match wins: with OCPP enabled and a
        // public charger, only the OCPP collision is reported.
        return when {
            ocppEnabled -> Availability2.NotAvailable(
                Availability2.UnmetRequirement.CollidingWithOtherFeature(
                    feature = Availability2.ChargerFeature.OCPP
                )
            ).toSuccess()
            chargingContract -> Availability2.NotAvailable(
                Availability2.UnmetRequirement.NoChargingContractRequired
            ).toSuccess()
            alraViaEnabled -> Availability2.NotAvailable(
                Availability2.UnmetRequirement.CollidingWithOtherFeature(
                    feature = Availability2.ChargerFeature.TALBEVEX
                )
            ).toSuccess()
            else -> Availability2.Available.toSuccess()
        }
    }
}
