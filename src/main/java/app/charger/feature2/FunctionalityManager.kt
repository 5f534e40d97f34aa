/*
 * Declares control of functionalities named by ConnectionState2 values: enabling them, checking
 * them for a charging snapshot or MeterError, a realtime charging-state flow, and a synchronous
 * reset.
 */
package app.charger.feature2

import app.errors3.MeterError
import app.result.OperationResult
import kotlinx.coroutines.flow.Flow
import privorio.ConnectionState2
import privorio.ChargingState as ChargerStatusRealtime
import privorio.ChargingState.ChargingSnapshot as ChargingState

interface FunctionalityManager {
    suspend fun enableFunctionalities(functionalities: Array<ConnectionState2>)
    suspend fun checkFunctionalities(functionalities: Array<ConnectionState2>): OperationResult<MeterError, ChargingState>
    fun getFunctionalityFlow(): Flow<ChargerStatusRealtime>
    fun reset()
}
