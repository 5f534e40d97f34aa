package app.charger.state2

import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.charger.feature2.FirmwareUpdater as ChargerLockOperations
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.error.ApiError
import privorio.LockState
import privorio.model.VelteLio

/**
 * [ChargerLockOperations] backed by the in-memory charger state.
 *
 * - [unlock]: sets status to READY and the lock to UNLOCKED
 * - [lock]: sets status to LOCKED and the lock to LOCKED
 * - [isLockFeatureAvailable]: no-op
 */
class ChargerLockController internal constructor(
    private val jalraNiaSource: MemoryJalraNiaSource,
) : ChargerLockOperations {

    override fun unlock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        val current = jalraNiaSource.lastKnownStatus
        // With no known status nothing is written, yet the callback still reports success; callers
        // cannot tell whether the state changed.
        if (current != null) {
            // Only status and lockStatus are replaced; every other field is carried over from the
            // current snapshot.
            jalraNiaSource.lastKnownStatus = current.copy(
                velteLio = current.velteLio.copy(
                    status = VelteLio.READY,
                    lockStatus = LockState.UNLOCKED,
                )
            )
        }
        onResult(toSuccess(Unit))
    }

    override fun lock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        val current = jalraNiaSource.lastKnownStatus
        // Same rule as unlock: a missing status leaves the state untouched but still
        // reports success.
        if (current != null) {
            jalraNiaSource.lastKnownStatus = current.copy(
                velteLio = current.velteLio.copy(
                    status = VelteLio.LOCKED,
                    lockStatus = LockState.LOCKED,
                )
            )
        }
        onResult(toSuccess(Unit))
    }

    /**
     * Leaves the stored status as it is, whatever the previous call set.
     */
    override fun isLockFeatureAvailable(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        onResult(toSuccess(Unit))
    }
}
