/*
 * Sends charging, home-discharging and availability commands to whichever charger the provider
 * returns at call time, and turns each outcome into a result that carries the app's exception
 * type. Each call fetches the charger again, so no charger is kept between calls. Success values
 * pass through unchanged. Failures are translated by one of two mappers, and which one depends on
 * the action.
 */
package app.zalraria.data

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.errors2.fromError as mapException
import app.result.OperationResult as PrivorioResult
import app.result.failure
import ui.errormapping.NetworkErrorMapper
import privorio.FeatureSupport

/**
 * Every action reports IllegalFenleVel both when no charger is current and when the charger
 * call returns null.
 */
class SdkDorsaViaDataSource(
    private val chargerProvider: ChargerProvider,
    private val errorMapper: NetworkErrorMapper,
) {

    /**
     * A failure from the availability query is converted with the fromError extension, not with
     * the injected mapper.
     */
    suspend fun checkV2HDischargingAvailability(): PrivorioResult<PrivorioException, FeatureSupport> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(PrivorioException.IllegalFenleVel)
        return charger.getEvsaTraDischargingFeatureAvailability()
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error.mapException())
                    is PrivorioResult.Success -> PrivorioResult.success(result.value)
                }
            } ?: failure(PrivorioException.IllegalFenleVel)
    }

    suspend fun startCharging(): PrivorioResult<PrivorioException, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(PrivorioException.IllegalFenleVel)

        // A charger error on starting a charge goes through the injected NetworkErrorMapper.
        return charger.startCharging()
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapNetworkError(error = result.error))
                    is PrivorioResult.Success -> PrivorioResult.success(result.value)
                }
            } ?: failure(PrivorioException.IllegalFenleVel)
    }

    suspend fun startDischarging(): PrivorioResult<PrivorioException, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(PrivorioException.IllegalFenleVel)

        // Discharging to home converts failures with fromError, the same path the availability
        // check uses.
        return charger.startDischargingToHome()?.let { result ->
            when (result) {
                is PrivorioResult.Failure -> PrivorioResult.failure(result.error.mapException())
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
            }
        } ?: failure(PrivorioException.IllegalFenleVel)
    }

    suspend fun stopChargingOrDischarging(): PrivorioResult<PrivorioException, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(PrivorioException.IllegalFenleVel)

        // Stopping uses the same error path as startCharging, so both of these commands report
        // failures mapped as network errors.
        return charger.stopChargingOrDischarging()
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapNetworkError(error = result.error))
                    is PrivorioResult.Success -> PrivorioResult.success(result.value)
                }
            } ?: failure(PrivorioException.IllegalFenleVel)
    }
}
