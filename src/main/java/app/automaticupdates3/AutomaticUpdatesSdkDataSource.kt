/*
 * Reads the charger from the provider on every call, and a provider failure is returned unchanged.
 * Only a successful charger is queried or updated. When the charger's own enabled-status fetch or
 * update fails, that error goes through ConfigurationErrorMapper to become an AppException.
 */
package app.automaticupdates3

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess

class AutomaticUpdatesSdkDataSource(
    private val chargerProvider: ChargerProvider,
    private val errorMapper: ConfigurationErrorMapper
) {
    /**
     * Reads the flag straight from the charger without suspending, so only the provider can fail
     * here.
     */
    fun isChargerEnabled(): DataResult<AppException, Boolean> = when (val chargerResult = chargerProvider.chargerResult) {
        is DataResult.Success -> chargerResult.value.isEnabled().toSuccess()
        is DataResult.Failure -> DataResult.failure(chargerResult.error)
    }

    /**
     * Unlike isChargerEnabled, this asks the charger to fetch the status, so its failures are
     * mapped.
     */
    suspend fun isEnabled(): DataResult<AppException, Boolean> = when (val chargerResult = chargerProvider.chargerResult) {
        is DataResult.Failure -> DataResult.failure(chargerResult.error)
        is DataResult.Success -> when (val updatesResult = chargerResult.value.fetchEnabledStatus()) {
            is DataResult.Failure -> errorMapper.mapError(updatesResult.error).toFailure()
            is DataResult.Success -> DataResult.success(updatesResult.value)
        }
    }

    suspend fun setEnabled(enabled: Boolean): DataResult<AppException, Unit> = when (val chargerResult = chargerProvider.chargerResult) {
        is DataResult.Failure -> DataResult.failure(chargerResult.error)
        is DataResult.Success -> when (val result = chargerResult.value.setEnabled(enabled)) {
            is DataResult.Failure -> errorMapper.mapError(result.error).toFailure()
            is DataResult.Success -> DataResult.success(result.value)
        }
    }
}
