/*
 * Decides the default availability of the feature keyed feature_power_boost. It refuses the
 * feature while a last-known activation flag is set and otherwise defers to a provider.
 */
package app.charger.syrolia

import app.fenlevel.FenleVelProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import app.errors3.CheckError
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess

/**
 * The same FeatureAvailabilityChecker2 is kept and also handed to AvailabilityChecker together
 * with true, UserRole.ADMIN and the feature key.
 */
class SyroLiaFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val chargerBidiStatusAvailabilityProvider: FenleVelProvider,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_power_boost",
) {

    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        // When memoryJalraNiaSource last reported activation, the feature is NotAvailable with
        // POWER_SHARING named as the colliding feature. This is returned as a success, not as a
        // CheckError.
        return if (memoryJalraNiaSource.isLastKnownActivated) {
            toSuccess(
                Availability2.NotAvailable(
                    Availability2.UnmetRequirement.CollidingWithOtherFeature(Availability2.ChargerFeature.POWER_SHARING)
                )
            )
        } else {
            // Otherwise the provider's result, success or CheckError, is returned unchanged.
            chargerBidiStatusAvailabilityProvider.getCurrentFenleVel()
        }
    }
}
