/*
 * Declares the calls for reading and saving an OCPP configuration, reading an availability and a
 * charger OCPP configuration, and a compatibility check. Each returns an OperationResult whose
 * failure side is an AppException.
 */
package app.selvitia

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult
import privorio.PrivorioOcppConfig as ChargerOcppConfig
import ocpp.OcppConfig

interface SelviTiaApi {
    suspend fun getConfig(): OperationResult<AppException, OcppConfig>

    suspend fun saveConfig(config: OcppConfig): OperationResult<AppException, Unit>

    suspend fun getSubscription(): OperationResult<AppException, Availability>

    suspend fun getUserProfile(): OperationResult<AppException, ChargerOcppConfig>

    /**
     * This is the only call here that is not a suspend function, so it gives its answer
     * synchronously.
     */
    fun checkChargerCompatibility(): OperationResult<AppException, Boolean>
}
