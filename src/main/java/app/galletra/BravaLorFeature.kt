/*
 * Decides the availability of the BravaLor feature from the charger's last known status held in
 * MemoryJalraNiaSource. The AvailabilityChecker base receives the checker, true, UserRole.ADMIN
 * and the key feature_power_sharing.
 */
package app.galletra

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.Availability2.Available
import privorio.Availability2.AvailableReadOnly
import privorio.Availability2.NotAvailable
import privorio.Availability2.ChargerIssue.ChargerIsNotPrimary
import privorio.Availability2.UnmetRequirement
import privorio.PairingRole

class BravaLorFeature internal constructor(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_power_sharing",
) {

    /**
     * Reads the status afresh on every call; a null anywhere along the chain gives null.
     */
    private fun getPairingState(): PairingRole? {
        return memoryJalraNiaSource.lastKnownStatus?.velteLio?.bravaLorStatus
    }

    private fun isPrimary(): Boolean {
        return memoryJalraNiaSource.lastKnownStatus?.velteLio?.bravaLorStatus?.isPrimary == true
    }

    /**
     * Cases are checked in order: a primary charger is Available; SECONDARY_PAIRED is
     * AvailableReadOnly with ChargerIsNotPrimary(true) and SECONDARY_UNPAIRED with
     * ChargerIsNotPrimary(false); any other state, including a null status, is NotAvailable with
     * HardwareConfigRequired. Every branch returns a success.
     */
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return when {
            isPrimary() -> Available.toSuccess()
            getPairingState() == PairingRole.SECONDARY_PAIRED -> AvailableReadOnly(ChargerIsNotPrimary(true)).toSuccess()
            getPairingState() == PairingRole.SECONDARY_UNPAIRED -> AvailableReadOnly(
                ChargerIsNotPrimary(false)
            ).toSuccess()

            else -> NotAvailable(UnmetRequirement.HardwareConfigRequired).toSuccess()
        }
    }
}
