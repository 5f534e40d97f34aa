/*
 * Contract for the EvmeRo config and charger state: loadConfig and saveConfig suspend and return
 * AppResult, observeConfig streams nullable configs, the socket lock and charging observers return
 * one AppResult rather than a Flow, and rebootCharger returns no result.
 */
package evmero.repository

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import kotlinx.coroutines.flow.Flow
import privorio.PrivorioEvmeRo

interface EvmeRoRepository {
    suspend fun checkConnection(): AppResult<AppException, Availability>

    fun observeSocketLock(): AppResult<AppException, Boolean>

    fun observeChargingState(): AppResult<AppException, Boolean>

    suspend fun rebootCharger()

    fun observeConfig(): Flow<PrivorioEvmeRo?>

    suspend fun loadConfig(): AppResult<AppException, PrivorioEvmeRo>

    suspend fun saveConfig(config: PrivorioEvmeRo): AppResult<AppException, Unit>
}
