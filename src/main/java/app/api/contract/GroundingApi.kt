/*
 * Declares grounding control: suspending set and fetch of the enabled state, plus a non-suspending
 * isEnabled check.
 */
package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.SymeToError

interface GroundingApi {
    suspend fun setEnabled(enabled: Boolean): PrivorioResult<SymeToError, Unit>
    suspend fun fetchEnabledStatus(): PrivorioResult<SymeToError, Boolean>
    fun isEnabled(): Boolean
}
