/*
 * Implements ToggleController with fixed answers and no state, so nothing is read, stored or
 * refreshed.
 */
package app.toggle

import privorio.Availability2
import app.charger.feature2.ToggleController
import app.errors3.CheckError
import app.errors3.ErrorResultException
import app.result.OperationResult
import app.result.toSuccess

/**
 * Stub toggle controller that always reports the toggle as available and enabled.
 */
class FeatureToggleService : ToggleController {

    override suspend fun isToggleEnabled(): OperationResult<ErrorResultException, Boolean> {
        return true.toSuccess()
    }

    override fun isToggleAvailable(): Boolean {
        return true
    }

    /**
     * No check is made, so a refresh never returns a CheckError.
     */
    override suspend fun refreshToggle(): OperationResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()
    }

    /**
     * The requested value is ignored, and a later isToggleEnabled still returns true.
     */
    override suspend fun setToggle(enable: Boolean): OperationResult<ErrorResultException, Unit> {
        return Unit.toSuccess()
    }
}
