/*
 * Reads restore-related state from the current charger and starts a restore on it. Every method
 * first asks ChargerProvider for the charger and returns that failure unchanged if it cannot get
 * one. Errors from the charger's own calls are mapped per operation: availability errors go
 * through AvailabilityErrorMapper and restart errors through RestoreErrorMapper. The raw
 * availability is then converted with AvailabilityMapper.
 */
package app.restore

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import ui.errormapping.AvailabilityErrorMapper
import privorio.Availability2

class DradaVioDataSource(
    private val privorioRestoreErrorMapper: RestoreErrorMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
    private val chargerProvider: ChargerProvider,
) {

    /**
     * Works in three steps. It fetches the charger, calls getAutoStart and maps its error, then
     * converts the raw Availability2 into the app's Availability. The mapper's own result, success
     * or failure, is returned directly.
     */
    suspend fun checkRestoreAvailability(): PrivorioResult<PrivorioException, Availability> {
        // The early return ends the function on provider failure before any charger call is made.
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.value)
            is PrivorioResult.Success -> chargerResult.value
        }
        // Availability errors are converted to PrivorioException here, so both failure paths below
        // share one error type.
        val availabilityResult: PrivorioResult<PrivorioException, Availability2> =
            when (val checkResult = charger.getAutoStart()) {
                is PrivorioResult.Failure ->
                    PrivorioResult.failure(availabilityErrorMapper.mapAvailabilityError(checkResult.value))
                is PrivorioResult.Success -> PrivorioResult.success(checkResult.value)
            }
        return when (availabilityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityResult.value)
            is PrivorioResult.Success -> availabilityMapper.map(availabilityResult.value)
        }
    }

    /**
     * Reads the charger's isAutoStartEnabled flag without suspending and wraps it in a success.
     * Only a provider failure yields a failure here.
     */
    fun canSoltaVia(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.value)
            is PrivorioResult.Success -> PrivorioResult.success(chargerResult.value.isAutoStartEnabled)
        }
    }

    /**
     * Same shape as canSoltaVia, but it reports the charger's isFirmwareCapable flag.
     */
    fun isChargerAvailable(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.value)
            is PrivorioResult.Success -> PrivorioResult.success(chargerResult.value.isFirmwareCapable)
        }
    }

    /**
     * Calls startAutoRestart on the charger and returns its Unit value on success.
     */
    suspend fun restore(): PrivorioResult<PrivorioException, Unit> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.value)
            is PrivorioResult.Success -> chargerResult.value
        }
        // Only errors from soltaVia go through the restore mapper. Provider failures were
        // already returned unmapped above.
        return when (val restoreResult = charger.startAutoRestart()) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(privorioRestoreErrorMapper.mapError(restoreResult.value))
            is PrivorioResult.Success -> PrivorioResult.success(restoreResult.value)
        }
    }
}
