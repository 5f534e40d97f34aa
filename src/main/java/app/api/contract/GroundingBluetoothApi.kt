/*
 * Declares a suspending feature lookup by name and a non-suspending grounding-support check,
 * failing with ActionError.
 */
package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.ActionError

interface GroundingBluetoothApi {
    suspend fun fetchFeatureByName(name: String): PrivorioResult<ActionError, Unit>
    fun isGroundingSupported(): Boolean
}
