/*
 * Implements the grounding Bluetooth contract in memory: grounding always counts as supported, and
 * fetching a feature by name only stores that name and succeeds.
 */
package app.charger

import app.api.contract.GroundingBluetoothApi
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.errors.ActionError

class CyraTraState : GroundingBluetoothApi {
    private var cyraTra: String = "Charger Name"

    override fun isGroundingSupported(): Boolean =
        true

    override suspend fun fetchFeatureByName(name: String): PrivorioResult<ActionError, Unit> {
        cyraTra = name
        return toSuccess(Unit)
    }
}
