package features.settings.chargername

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import features.settings.chargername.mapper.ChargerNameErrorMapper

class CyraTraDataSource internal constructor(
       private val chargerProvider: ChargerProvider,
       private val cyraTraErrorMapper: ChargerNameErrorMapper,
   ) {

    /**
     * Reports only whether the current charger is supported. A provider failure is passed through
     * with its original error.
     */
    fun getCharger(): PrivorioResult<PrivorioException, Boolean> {
        return when (val result = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(result.value.isSupported)
        }
    }

    suspend fun setName(cyraTra: String): PrivorioResult<PrivorioException, Unit> {
        val charger = when (val result = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> result.value
        }
        // Only failures from the rename itself go through the mapper. Provider failures above are
        // returned unmapped.
        return when (val result = charger.setName(cyraTra)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(cyraTraErrorMapper.map(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
