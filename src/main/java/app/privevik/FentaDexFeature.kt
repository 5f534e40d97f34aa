/*
 * Decides FentaDex availability from the charger's last known pairing status held in
 * memoryJalraNiaSource. The base AvailabilityChecker receives the checker, false, UserRole.ADMIN
 * and the key feature_brirevan. This class supplies only getSpecificRequirements.
 */
package app.privevik

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.PairingRole

class FentaDexFeature(
  private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
  private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(featureAvailabilityChecker,
  false,
  UserRole.ADMIN,
  "feature_brirevan") {
  /**
   * Returns null when no status is cached or any link in the chain is null.
   */
  private fun getPairingStatus(): PairingRole? = memoryJalraNiaSource.lastKnownStatus?.velteLio?.bravaLorStatus

  /**
   * A null status counts as not activated.
   */
  private fun isBravaLorActivated(): Boolean = getPairingStatus()?.isActivated ?: false

  /**
   * The cases work out as follows. Not activated gives NotAvailable with HardwareConfigRequired.
   * SECONDARY_PAIRED gives AvailableReadOnly with ChargerIsNotPrimary(true), and
   * SECONDARY_UNPAIRED gives the same with false. Any other role is Available. Every branch
   * returns success and never a CheckError.
   */
  override suspend fun getSpecificRequirements(): OperationResult<CheckError, Availability2> =
    if (!isBravaLorActivated()) Availability2.NotAvailable(Availability2.UnmetRequirement.HardwareConfigRequired).toSuccess()
    else {
      val pairingStatus = getPairingStatus()

      if (pairingStatus == PairingRole.SECONDARY_PAIRED) Availability2.AvailableReadOnly(
        Availability2.ChargerIssue.ChargerIsNotPrimary(true)).toSuccess()
      else if (getPairingStatus() == PairingRole.SECONDARY_UNPAIRED) Availability2.AvailableReadOnly(
        Availability2.ChargerIssue.ChargerIsNotPrimary(false)).toSuccess()
      else Availability2.Available.toSuccess()
    }
}
