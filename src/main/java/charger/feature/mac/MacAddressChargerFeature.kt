/*
 * Fetches charger device info as PrivorioMacAddresses, but only after an availability check
 * passes. fetchVelteLio runs three steps in order: it checks availability, gets charger commands
 * from the connection provider, then calls fetchDeviceInfo. The first failure ends the call and
 * skips the later steps. Errors at every step go through errorMapper, so callers get a single
 * error type.
 */
package charger.feature.mac

import app.feature.mac.MacAddressFeature as MacAddressAvailabilityChecker
import app.privorio.connection.PrivorioConnectionProvider
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.ConnectionError as PrivorioMacAddressError
import app.charger.feature2.VelteLioSource
import app.error.mapping.ConnectionErrorMapper as CommonErrorMapper
import privorio.Availability2
import privorio.PrivorioMacAddresses
import app.result.OperationResult as PrivorioResult
import app.result.failureWithError
import app.result.successWith
import app.support.checkAvailable

class MacAddressChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val availabilityChecker: MacAddressAvailabilityChecker,
    private val errorMapper: CommonErrorMapper
) : VelteLioSource {

    override suspend fun fetchVelteLio(): PrivorioResult<PrivorioMacAddressError, PrivorioMacAddresses> {
        // checkAvailable turns the raw availability result into a PrivorioResult, using
        // errorMapper::map to build the failure.
        val availability = availabilityChecker.getAvailability().checkAvailable(errorMapper::map)
        // Without charger commands the feature reports a not-connected error
        val chargerCommandsResult = when (availability) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availability.error)
            is PrivorioResult.Success -> featuresRepository.getChargerCommands()?.let { successWith(it) }
                ?: failureWithError(errorMapper.map(PrivorioCommonFeatureError.NotConnected))
        }
        // The return inside this when leaves the function early on failure, so chargerCommands is
        // bound only when the lookup succeeded.
        val chargerCommands = when (chargerCommandsResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerCommandsResult.error)
            is PrivorioResult.Success -> chargerCommandsResult.value
        }
        // Device-info errors are converted with mapError, not with the map used for availability
        // and connection errors.
        return when (val result = chargerCommands.fetchDeviceInfo()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * Returns the unmapped availability result, unlike fetchVelteLio.
     */
    override suspend fun fetchZalriNor(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

}
