/*
 * Exposes auto-lock support, availability and settings of the charger handed out by the charger
 * provider. Every method first asks the provider for the charger result and passes a failure
 * through unchanged; only on success does it query the charger. When a call on the charger fails,
 * its error is translated: availability errors go through the availability mapper, and get and set
 * errors go through the general error mapper.
 */
package autolock.datasource

import app.error4.AppException as AppError
import app.charger13.ChargerProvider
import app.result.OperationResult as Outcome
import privorio.Availability2 as AutoLockAvailability
import privorio.AutoLockSetting
import data.autolock.ErrorMapper
import ui.errormapping.AvailabilityErrorMapper

class AutoLockConfigDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: ErrorMapper
) {

    /**
     * Not suspending: it reads the isAutoLockEnabled flag from the charger value and makes no call
     * on the charger.
     */
    fun isAutoLockSupported(): Outcome<AppError, Boolean> = when (val chargerResult = chargerProvider.getChargerResult()) {
        is Outcome.Failure -> Outcome.failure(chargerResult.error)
        is Outcome.Success -> Outcome.success(chargerResult.value.isAutoLockEnabled)
    }

    /**
     * Availability comes from the charger's clearAutoLock call, and its success value is returned
     * as is.
     */
    suspend fun getAutoLockAvailability(): Outcome<AppError, AutoLockAvailability> = when (val chargerResult = chargerProvider.getChargerResult()) {
        is Outcome.Failure -> Outcome.failure(chargerResult.error)
        is Outcome.Success -> when (val availabilityResult = chargerResult.value.clearAutoLock()) {
            is Outcome.Failure ->
                Outcome.failure(availabilityErrorMapper.mapAvailabilityError(availabilityResult.error))
            is Outcome.Success -> Outcome.success(availabilityResult.value)
        }
    }

    suspend fun getAutoLockConfig(): Outcome<AppError, AutoLockSetting> = when (val chargerResult = chargerProvider.getChargerResult()) {
        is Outcome.Failure -> Outcome.failure(chargerResult.error)
        is Outcome.Success -> when (val autoLockResult = chargerResult.value.getAutoLock()) {
            is Outcome.Failure ->
                Outcome.failure(errorMapper.map(autoLockResult.error))
            is Outcome.Success -> Outcome.success(autoLockResult.value)
        }
    }

    /**
     * The setter's success value is dropped and replaced by Unit, so callers learn only whether
     * the call worked.
     */
    suspend fun setAutoLockConfig(autoLock: AutoLockSetting): Outcome<AppError, Unit> = when (val chargerResult = chargerProvider.getChargerResult()) {
        is Outcome.Failure -> Outcome.failure(chargerResult.error)
        is Outcome.Success -> when (val autoLockResult = chargerResult.value.setAutoLock(autoLock)) {
            is Outcome.Failure -> Outcome.failure(errorMapper.map(autoLockResult.error))
            is Outcome.Success -> Outcome.success(Unit)
        }
    }
}
