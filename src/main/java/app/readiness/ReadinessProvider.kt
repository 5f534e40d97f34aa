/*
 * Implements LockFeature with fixed answers. lock always succeeds with Unit, unlock always
 * succeeds with Availability2.Available, and lock support is always reported, with no device calls
 * made.
 */
package app.readiness

import app.charger.feature2.LockFeature
import app.errors3.CheckError
import app.errors3.FirmwareError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

internal class ReadinessProvider : LockFeature {

    override suspend fun lock(): PrivorioResult<FirmwareError, Unit> {
        return Unit.toSuccess()
    }

    override suspend fun unlock(): PrivorioResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()
    }

    override fun isLockSupported(): Boolean {
        return true
    }

}
