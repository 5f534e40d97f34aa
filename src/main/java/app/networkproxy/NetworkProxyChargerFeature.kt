/*
 * Reads and writes a charger's proxy configuration in three stages: check feature availability,
 * fetch the charger command object from the connection provider, then run the command. Each stage
 * returns an Outcome, and a failure at any stage ends the call with an error already mapped by
 * errorMapper, so later stages never run. A missing command object is reported as the mapped
 * NotConnected error. The health query skips these stages and returns the availability checker's
 * result unchanged.
 */
package app.networkproxy

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.ProxyFeature
import app.privorio.connection.PrivorioConnectionProvider as ConnectionProvider
import errors2.FeatureErrorMapper
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.ValidationError as PrivorioNetworkProxyError
import privorio.Availability2 as Availability
import privorio.ProxyConfig
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.support.checkAvailable
import app.support.checkUnavailable

internal class NetworkProxyChargerFeature(
    private val featuresRepository: ConnectionProvider,
    private val availabilityChecker: AvailabilityChecker,
    private val errorMapper: FeatureErrorMapper
) : ProxyFeature {

    override suspend fun setProxyConfig(proxyConfig: ProxyConfig): Outcome<PrivorioNetworkProxyError, Unit> {
        // The availability result becomes an Outcome whose failures are already mapped through
        // errorMapper.map, so the next step passes them on as they are.
        val availability = availabilityChecker.getAvailability()
            .checkUnavailable(errorMapper::map)

        // No charger commands means the charger is not connected
        val commandsResult = when (availability) {
            is Outcome.Failure -> Outcome.failure(availability.error)
            is Outcome.Success -> featuresRepository.getChargerCommands()?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }

        // Early return: a failed availability check or a missing command object ends the call
        // here, before anything is sent to the charger.
        val commands = when (commandsResult) {
            is Outcome.Failure -> return Outcome.failure(commandsResult.error)
            is Outcome.Success -> commandsResult.value
        }

        // SDK errors are converted through mapSdkError into PrivorioNetworkProxyError. A success
        // value passes through unchanged.
        return when (val result = commands.applyProxyConfig(proxyConfig)) {
            is Outcome.Failure -> Outcome.failure(errorMapper.mapSdkError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    /**
     * There is no connection lookup and no error mapping here, so callers get the checker's own
     * CheckError type.
     */
    override suspend fun getProxyHealth(): Outcome<CheckError, Availability> {
        return availabilityChecker.getAvailability()
    }

    override suspend fun getProxyConfig(): Outcome<PrivorioNetworkProxyError, ProxyConfig> {
        val availability = availabilityChecker.getAvailability()
            .checkAvailable(errorMapper::map)

        // No charger commands means the charger is not connected
        val commandsResult = when (availability) {
            is Outcome.Failure -> Outcome.failure(availability.error)
            is Outcome.Success -> featuresRepository.getChargerCommands()?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }

        val commands = when (commandsResult) {
            is Outcome.Failure -> return Outcome.failure(commandsResult.error)
            is Outcome.Success -> commandsResult.value
        }

        // The current configuration is read through fetchFeatureFlagB, and its SDK errors are
        // mapped the same way as in setProxyConfig.
        return when (val result = commands.fetchFeatureFlagB()) {
            is Outcome.Failure -> Outcome.failure(errorMapper.mapSdkError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

}
