/*
 * Gates the electrical-configuration feature through AvailabilityChecker, using the ADMIN role and
 * the key feature_electrical_config. Its default availability depends on whether the cached
 * charger is bidirectional.
 */
package app.zenrorex

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2

internal class ZenroRexFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_electrical_config",
) {
    /**
     * Always returns a success. Bidirectional chargers are fully available, and every other
     * charger is read-only with ChargerIsNotBidirectional as the stated reason.
     */
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> =
        if (memoryJalraNiaSource.isBidirectionalCharger)
            Availability2.Available.toSuccess()
        else
            Availability2.AvailableReadOnly(Availability2.ChargerIssue.ChargerIsNotBidirectional)
                .toSuccess()
}
