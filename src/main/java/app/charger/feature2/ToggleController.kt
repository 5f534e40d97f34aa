/*
 * Declares a charger toggle: a synchronous availability flag, suspending read and write of its
 * enabled state, and refreshToggle reporting Availability2 under CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ErrorResultException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2

interface ToggleController {
    fun isToggleAvailable(): Boolean
    suspend fun isToggleEnabled(): PrivorioResult<ErrorResultException, Boolean>
    suspend fun refreshToggle(): PrivorioResult<CheckError, Availability2>
    suspend fun setToggle(enable: Boolean): PrivorioResult<ErrorResultException, Unit>
}
