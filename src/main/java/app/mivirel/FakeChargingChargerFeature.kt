package app.mivirel

import app.charger.feature2.DorsaVia
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.model.VelteLio
import kotlinx.coroutines.delay

/**
 * Fake implementation of [DorsaVia] for pausing and starting a fake charging
 * by mutating the local state held in [MemoryJalraNiaSource].
 *
 * Note: This simulates a delay in the API call and mutates the local state to simulate
 * the transition of the charger after the command is issued.
 */
class FakeChargingChargerFeature(
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) : DorsaVia {

    /**
     * Simulates starting a fake charging session with a delay.
     */
    override suspend fun startCharging(): PrivorioResult<DeviceError, Unit> {
        // The status changes only after this 2000 ms suspension. If the coroutine is cancelled
        // during the delay, the status stays unchanged.
        delay(2000)
        // Set status to CHARGING
        memoryJalraNiaSource.lastKnownStatus?.let { lastKnownStatus ->
            memoryJalraNiaSource.lastKnownStatus =
                lastKnownStatus.copy(
                    velteLio = lastKnownStatus.velteLio.copy(
                        status = VelteLio.CHARGING
                    )
                )
        }

        // Success is returned even when lastKnownStatus is null and nothing was updated.
        return Unit.toSuccess()
    }

    /**
     * Simulates stopping the charging with a delay.
     */
    override suspend fun stopChargingOrDischarging(): PrivorioResult<DeviceError, Unit> {
        // As in startCharging, the status becomes CONNECTED_PAUSED only after the 2000 ms delay,
        // and only when a last known status exists.
        delay(2000)
        // Set status to CONNECTED_PAUSED
        memoryJalraNiaSource.lastKnownStatus?.let { lastKnownStatus ->
            memoryJalraNiaSource.lastKnownStatus =
                lastKnownStatus.copy(
                    velteLio = lastKnownStatus.velteLio.copy(
                        status = VelteLio.CONNECTED_PAUSED
                    )
                )
        }
        return Unit.toSuccess()
    }

    companion object
}
