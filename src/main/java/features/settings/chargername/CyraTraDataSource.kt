/*
 * Reads the current charger from ChargerProvider and returns OperationResult values, passing
 * provider failures through unchanged.
 */
package features.settings.chargername

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.errors8.ErrorMapper as ChargerNameErrorMapper

class CyraTraDataSource internal constructor(
       private val chargerProvider: ChargerProvider,
       private val cyraTraErrorMapper: ChargerNameErrorMapper,
   ) {

    /**
     * A success carries only the charger's isGroundingSupported() flag, not the charger itself.
     */
    fun getCharger(): PrivorioResult<PrivorioException, Boolean> {
        return when (val result = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(result.value.isGroundingSupported())
        }
    }

    suspend fun setName(cyraTra: String): PrivorioResult<PrivorioException, Unit> {
        // Returns early with the provider's error, so fetchFeatureByName runs only when a charger
        // is available.
        val charger = when (val result = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> result.value
        }
        // Only errors from fetchFeatureByName go through the error mapper; provider errors are
        // returned as they are.
        return when (val result = charger.fetchFeatureByName(cyraTra)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(cyraTraErrorMapper.map(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
