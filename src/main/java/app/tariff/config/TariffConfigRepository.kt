/*
 * Declares suspend loads and saves of a GesturesConfig plus its available options, each returning
 * an OperationResult with an AppException on failure; observeValidity is not a suspend call.
 */
package app.tariff.config

import app.error4.AppException
import app.charger.model.Availability
import app.gestures.GesturesConfig
import app.result.OperationResult as AppResult

interface TariffConfigRepository {

    suspend fun loadConfig(): AppResult<AppException, GesturesConfig>

    fun observeValidity(): AppResult<AppException, Boolean>

    suspend fun saveConfig(config: GesturesConfig): AppResult<AppException, Unit>

    suspend fun loadOptions(): AppResult<AppException, Availability>
}
