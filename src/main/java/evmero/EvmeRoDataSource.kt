/*
 * Declares the EvmeRo operations on a charger: writing and reading its config, fetching
 * availability, and two flag queries, each answering with a PrivorioResult.
 */
package evmero

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioEvmeRo

/**
 * Results carry failures as PrivorioException values, so callers branch on the result type.
 */
interface EvmeRoDataSource {
    suspend fun setEvmeRoConfig(config: PrivorioEvmeRo): PrivorioResult<PrivorioException, Unit>

    suspend fun getEvmeRoAvailability(): PrivorioResult<PrivorioException, Availability>

    suspend fun getEvmeRoConfig(): PrivorioResult<PrivorioException, PrivorioEvmeRo>

    /**
     * This and isEvmeRoSupported are not suspending, so they can be called outside a coroutine.
     */
    fun isEvmeRoAvailable(): PrivorioResult<PrivorioException, Boolean>

    fun isEvmeRoSupported(): PrivorioResult<PrivorioException, Boolean>
}
