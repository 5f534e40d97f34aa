/*
 * Wraps a provider's charger so OCPP availability, enablement and configuration can be read or
 * written, converting charger failures into app exceptions. Each method first asks the provider
 * for the charger and returns the provider's failure unchanged if that fails, so no mapper sees
 * it. Only failures from the charger itself are mapped: the status check uses
 * AvailabilityErrorMapper, while reading and writing the config use OcppErrorMapper. Calls share
 * no state, and each one fetches the charger again.
 */
package ocpp.config

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import privorio.Availability2 as FeatureAvailability
import privorio.PrivorioOcppConfig as OcppConfig
import ocpp.setup.OcppErrorMapper
import ui.errormapping.AvailabilityErrorMapper

class ChargerOcppSetUpConfigDataSource(
    private val provider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: OcppErrorMapper,
) {

    /**
     * A provider failure is returned as is, while a failing status call on the charger goes
     * through the availability error mapper instead of the OCPP one.
     */
    suspend fun checkOcppConfigFeatureAvailability(): AppResult<AppException, FeatureAvailability> {
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }

        return when (val ocppStatusResult = charger.getOcppStatus()) {
            is AppResult.Success -> AppResult.success(ocppStatusResult.value)
            is AppResult.Failure -> AppResult.failure(availabilityErrorMapper.mapAvailabilityError(ocppStatusResult.error))
        }
    }

    suspend fun getOcppConfig(): AppResult<AppException, OcppConfig> {
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }

        return when (val ocppConfigResult = charger.getOcppConfig()) {
            is AppResult.Success -> AppResult.success(ocppConfigResult.value)
            is AppResult.Failure -> AppResult.failure(errorMapper.mapToDomainError(ocppConfigResult.error))
        }
    }

    /**
     * Unlike the other methods this one is not suspending and has no charger-side failure path:
     * once the provider yields a charger, the result is always a success wrapping the charger's
     * enabled flag.
     */
    fun isAvailable(): AppResult<AppException, Boolean> {
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        return AppResult.success(charger.isOcppEnabled())
    }

    suspend fun setOcppConfig(config: OcppConfig): AppResult<AppException, Unit> {
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }

        // A successful write carries Unit through, and a failed write is mapped the same way as a
        // failed read.
        return when (val ocppConfigResult = charger.setOcppConfig(config)) {
            is AppResult.Success -> AppResult.success(ocppConfigResult.value)
            is AppResult.Failure -> AppResult.failure(errorMapper.mapToDomainError(ocppConfigResult.error))
        }

    }
}
