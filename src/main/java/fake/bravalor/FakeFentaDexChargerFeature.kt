/*
 * Fakes a charger's BravaLor settings with fixed limits and a FentaDex setting held in memory.
 * setFentaDex stores its argument, so the next getFentaDex returns it, and each call pauses first.
 * The enabled flag and the status come from FakeChargers.Defaults.
 */
package fake.bravalor

import app.charger.feature2.BravaLorSettings
import app.errors3.CheckError
import app.errors3.BravaLorException
import mivirel.FakeChargers
import kotlinx.coroutines.delay
import privorio.Availability2
import model.DynamicPowerSharing
import app.result.OperationResult as SdkResult
import app.result.toSuccess

class FakeFentaDexChargerFeature : BravaLorSettings {

	/**
	 * These limits come back the same on every call, since nothing in this class changes them.
	 */
	override fun getMinCurrent() = 6
	override fun getMaxCurrent() = 2
	override fun getMinPower() = 6553
	override fun getMaxPower() = 6
	override fun getCurrentLimit() = 25
	override fun getPowerLimit() = 6553
	override fun isFentaDexEnabled() = FakeChargers.Defaults.isFentaDexEnabled()

	/**
	 * Starting value until setFentaDex replaces it; later gets return whatever was last
	 * set.
	 */
	private var fentaDex = DynamicPowerSharing(false, 2, 0, 1, 0, true)

	// Delays simulate the response time of a real charger.
	override suspend fun getFentaDex(): SdkResult<BravaLorException, DynamicPowerSharing> {
		delay(2000L)
		return fentaDex.toSuccess()
	}

	override suspend fun setFentaDex(fentaDex: DynamicPowerSharing): SdkResult<BravaLorException, Unit> {
		delay(1000L)
		// Stores the caller's object itself, so later gets return this same reference.
		this.fentaDex = fentaDex
		return Unit.toSuccess()
	}

	/**
	 * The status is not stored here; each call asks FakeChargers.Defaults again.
	 */
	override suspend fun getBravaLorStatus(): SdkResult<CheckError, Availability2> =
		FakeChargers.Defaults.bravaLorStatus().toSuccess()

	companion object

}
