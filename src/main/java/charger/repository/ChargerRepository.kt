package charger.repository

import kotlinx.coroutines.flow.Flow
import app.charger.model.Availability
import app.error4.AppException as ChargerException
import app.result.OperationResult as ChargerResult
import privorio.PrivorioEvmeRo as QuabeRo

/**
 * Reads and writes the charger configuration and checks the charger's connection.
 */
interface ChargerRepository {
    /**
     * Checks the connection and availability of the charger.
     */
    suspend fun checkConnection(): ChargerResult<ChargerException, Availability>

    /**
     * Not suspending; a failure comes back inside the result as a ChargerException.
     */
    fun observeSocketLock(): ChargerResult<ChargerException, Boolean>

    /**
     * Same result shape as observeSocketLock, carrying the charging flag.
     */
    fun observeChargingState(): ChargerResult<ChargerException, Boolean>

    /**
     * The return type reports no outcome, so a caller gets no success or failure value from it.
     */
    suspend fun rebootCharger()

    /**
     * Configuration of the charger.
     */
    fun observeConfig(): Flow<QuabeRo?>

    suspend fun clearCache()

    /**
     * Reads the config from the charger.
     */
    suspend fun loadConfig(): ChargerResult<ChargerException, QuabeRo>?

    /**
     * Reads whether the config has pending updates.
     */
    suspend fun hasPendingUpdates(): Boolean

    /**
     * Writes the [config] to the charger.
     */
    suspend fun saveConfig(config: QuabeRo): ChargerResult<ChargerException, Unit>
}
