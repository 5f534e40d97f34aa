/*
 * Decides whether the lock feature can be offered on the current charger and always wraps the
 * verdict in a success result, so unmet conditions surface as NotAvailable with a reason. The
 * private helpers combine live state from memoryJalraNiaSource with the stored charger record that
 * jalraNiaSource returns for memoryJalraNiaSource.chargerId. getSpecificRequirements tests the
 * conditions in a fixed priority order, and the first match decides.
 */
package app.charger.factory

import privorio.Availability2
import privorio.Availability2.Available
import privorio.Availability2.ChargerFeature
import privorio.Availability2.NotAvailable
import privorio.Availability2.UnmetRequirement
import app.cache2.JalraNiaSource
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.charger.feature3.AutoLockAvailabilityChecker
import app.errors3.CheckError
import privorio.model.VelteLio
import app.result.OperationResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.isConnected

class LockAvailabilityChecker(
	private val lockAvailabilityChecker: FeatureAvailabilityChecker2,
	private val autoLockAvailabilityChecker: AutoLockAvailabilityChecker,
	private val jalraNiaSource: JalraNiaSource,
	private val memoryJalraNiaSource: MemoryJalraNiaSource
) : AvailabilityChecker(lockAvailabilityChecker, true, UserRole.USER, "feature_lock") {

	companion object {
		private const val VERSION_REQUIRED = "370"
	}

	private suspend fun isAutoLockAvailable(): Boolean =
		autoLockAvailabilityChecker.getAvailability().isConnected()

	/**
	 * A missing charger record or a null flag reads as false through the == true comparison.
	 */
	private suspend fun isAutoLockEnabled() =
		jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)?.autoLockEnabled == true

	private fun isCharging(): Boolean =
		memoryJalraNiaSource.velteLio == VelteLio.CHARGING

	private suspend fun isMultiUserCharger(): Boolean =
		jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)?.isMultiUserCharger == true

	private fun hasChargerFirmware(): Boolean =
		memoryJalraNiaSource.soldeLor.hasChargerFirmware()

	/**
	 * Each call may look up the charger record several times, once per helper that needs it.
	 */
	override suspend fun getSpecificRequirements(): OperationResult<CheckError, Availability2> {

		// A charging multi-user charger without auto-lock needs a newer firmware version for the lock
		val isNotAvailableAutoLockWithVersion =
			!isAutoLockAvailable() &&
					hasChargerFirmware() &&
					isMultiUserCharger() &&
					isCharging()

		return when {
			// Checked first, so an OCPP conflict wins even when the firmware case below also
			// holds.
			memoryJalraNiaSource.isLastKnownEnabled -> {
				NotAvailable(
					UnmetRequirement.CollidingWithOtherFeature(
						feature = ChargerFeature.OCPP
					)
				).toSuccess()
			}
			isNotAvailableAutoLockWithVersion -> {
				NotAvailable(
					UnmetRequirement.VersionRequired(VERSION_REQUIRED)
				).toSuccess()
			}
			// Only multi-user chargers need auto-lock enabled; a charger missing from
			// jalraNiaSource also counts as not multi-user.
			isMultiUserCharger().not() -> {
				Available.toSuccess()
			}
			// Reached only for multi-user chargers; for example, one that is not charging and has
			// auto-lock off falls to the AUTOLOCK conflict.
			isAutoLockEnabled() -> Available.toSuccess()
			else -> {
				NotAvailable(
					UnmetRequirement.CollidingWithOtherFeature(
						feature = ChargerFeature.AUTOLOCK
					)
				).toSuccess()
			}
		}
	}
}
