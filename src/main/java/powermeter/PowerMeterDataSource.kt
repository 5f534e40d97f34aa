/*
 * Fetches the power meter status from whichever charger the provider currently holds, and hands
 * back the first failure met on the way.
 */
package powermeter

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import privorio.PrivorioPowerMeterStatus
import app.errors2.fromError

/** The charger's internal power meter status, read through the open charger's features; null when it reports none. */
class PowerMeterDataSource(
    private val chargerProvider: ChargerProvider,
) {
    suspend fun fetchStatus(): AppResult<AppException, PrivorioPowerMeterStatus?> {
        // With no charger, the provider's error is returned unchanged and no device call is made.
        val charger = when (val chargerResult = chargerProvider.chargerResult) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        // A failed device read is converted with fromError; a successful one keeps its value,
        // which may be null.
        return when (val status = charger.getDeviceInfo()) {
            is AppResult.Failure -> AppResult.failure(status.error.fromError())
            is AppResult.Success -> AppResult.success(status.value)
        }
    }
}
