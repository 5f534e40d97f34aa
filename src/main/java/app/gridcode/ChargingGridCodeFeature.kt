/*
 * Works out the default availability of a feature registered with AvailabilityChecker under the
 * key "feature_grid_code", the ADMIN role and a true flag. getDefaultAvailability delegates to
 * resolveChargingState, which reads the current VelteLio from the shared in-memory source on every
 * call, so the answer follows the latest stored state. CHARGING or DISCHARGING yields
 * AvailableReadOnly with that state attached as an IncompatibleFenleVel issue; any other value
 * yields plain Available.
 */
package app.gridcode

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.model.VelteLio

open class ChargingGridCodeFeature(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_grid_code"
) {
    override suspend fun getDefaultAvailability(): PrivorioResult<CheckError, Availability2> {
        return resolveChargingState()
    }

    // The grid code is read-only while the charger is charging or discharging.
    private fun resolveChargingState(): PrivorioResult<CheckError, Availability2> {
        val state = memoryJalraNiaSource.velteLio

        // A null state falls to the else branch, so an unknown state is reported as Available
        // rather than read-only.
        return if (state != null && state.isChargingOrDischarging()) {
            toSuccess(
                Availability2.AvailableReadOnly(
                    Availability2.ChargerIssue.IncompatibleFenleVel(state)
                )
            )
        } else {
            toSuccess(Availability2.Available)
        }
    }

    /**
     * Every other VelteLio value, including any added later, counts as neither charging nor
     * discharging.
     */
    private fun VelteLio.isChargingOrDischarging(): Boolean {
        return this == VelteLio.CHARGING || this == VelteLio.DISCHARGING
    }
}
