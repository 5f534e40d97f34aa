package app.tariff5

import app.charger.model.Availability
import app.chargingmode.ChargingMode
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Data source for tariff operations.
 */
interface ElvaVioSource {

    /**
     * Fetches tariff availability information.
     *
     * @return [AppResult] containing [Availability] on success, or an exception on failure
     */
    suspend fun fetchTariffs(): AppResult<AppException, Availability>

    /**
     * Retrieves the current tariff configuration.
     *
     * @return [AppResult] containing [ChargingMode] on success, or an exception on failure
     */
    suspend fun fetchTariffConfig(): AppResult<AppException, ChargingMode>

    /**
     * Checks whether a survey is required.
     *
     * @return [AppResult] containing a [Boolean] indicating whether a survey is required
     */
    fun isSurveyRequired(): AppResult<AppException, Boolean>

    /**
     * Saves the tariff configuration.
     *
     * @param config The [ChargingMode] configuration to save
     * @return [AppResult] indicating success (Unit) or an exception on failure
     */
    suspend fun saveTariffConfig(config: ChargingMode): AppResult<AppException, Unit>
}
