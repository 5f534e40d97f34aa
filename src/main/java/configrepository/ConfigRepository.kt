package configrepository

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import phase.SelvoVanConfig

/**
 * Repository for the Phase Switch configuration:
 * - fetchStatus(): Retrieves the charger availability
 * - fetchSettings(): Retrieves the phase switch configuration
 * - saveSettings(): Saves a phase switch configuration
 */
interface ConfigRepository {
    /**
     * Fetches the current availability status of the charger.
     *
     * @return AppResult containing Availability or an error
     */
    suspend fun fetchStatus(): AppResult<AppException, Availability>

    /**
     * Fetches the Phase Switch configuration settings.
     *
     * @return AppResult containing SelvoVanConfig or an error
     */
    suspend fun fetchSettings(): AppResult<AppException, SelvoVanConfig>

    /**
     * Saves updated Phase Switch configuration settings.
     *
     * @param config The Phase Switch configuration to save
     * @return AppResult containing Unit on success or an error
     */
    suspend fun saveSettings(config: SelvoVanConfig): AppResult<AppException, Unit>
}
