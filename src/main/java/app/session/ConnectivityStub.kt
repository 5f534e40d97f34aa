/*
 * Implements ConnectorLockFeature with fixed answers: the lock always reads as engaged, a refresh
 * always returns Available, and every call succeeds.
 */
package app.session

import app.charger.feature2.ConnectorLockFeature
import app.errors3.CheckError
import app.errors3.SettingsError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

class ConnectivityStub : ConnectorLockFeature {
    override val isLockEngaged: Boolean get() = true
    override suspend fun getLockState(): PrivorioResult<SettingsError, Boolean> = toSuccess(
        true
    )

    override suspend fun refreshLock(): PrivorioResult<CheckError, Availability2> =
        toSuccess(
            Availability2.Available
        )

    /**
     * The lock argument is ignored, so later reads still report engaged.
     */
    override suspend fun setLockEngaged(lock: Boolean): PrivorioResult<SettingsError, Unit> =
        toSuccess(Unit)

}
