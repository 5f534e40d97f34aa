/*
 * Connects the NetworkController contract to the charger's ethernet interface. Each suspend
 * operation starts from the availability checker's result, takes charger commands from the
 * connection provider, then runs one SDK command, chained with flatMap so the first failure skips
 * the remaining steps. A null commands object and SDK errors are both translated through
 * EthernetErrorMapper, so failures reach callers as PrivorioEthernetError.
 */
package ethernet

import app.charger.feature2.NetworkController
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.ServiceException as PrivorioEthernetError
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.mapError
import app.result.onFailure
import app.result.toFailure
import app.result.toSuccess
import app.support.checkAvailable
import app.support.checkUnavailable
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import features.availability.EthernetFeatureAvailability
import privorio.Availability2
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig

/**
 * Each operation checks availability first, then needs charger commands from the connection
 * provider; any failure stops the chain and returns as a PrivorioEthernetError.
 */
internal class EthernetChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val availabilityChecker: EthernetFeatureAvailability,
    private val errorMapper: EthernetErrorMapper
) : NetworkController {

    override suspend fun setNetworkIpConfig(ipConfig: PrivorioIpConfig): PrivorioResult<PrivorioEthernetError, Unit> {
        // The chain's value is not returned; onFailure returns early from the function, so
        // reaching the final line means every step succeeded.
        availabilityChecker.getAvailability().checkUnavailable(errorMapper::map).flatMap {
            // A null commands object becomes Common(NotConnected) rather than an exception.
            featuresRepository.getChargerCommands()?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }.flatMap { chargerCommands ->
            chargerCommands.applyIpConfig(PrivorioIpConfig.InterfaceType.ETHERNET, ipConfig)
                .mapError { error: SdkInternalError -> errorMapper.mapSdkError(error) }
        }.onFailure {
            return it.toFailure()
        }
        return Unit.toSuccess()
    }

    override suspend fun getNetworkConfig(): PrivorioResult<PrivorioEthernetError, PrivorioIpConfig.IpMode> {
        // The chain is returned directly, so the IP mode reported for the ETHERNET interface
        // becomes the success value.
        return availabilityChecker.getAvailability().checkAvailable(errorMapper::map).flatMap {
            featuresRepository.getChargerCommands()?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }.flatMap { commands ->
            commands.fetchNetworkStatus(PrivorioIpConfig.InterfaceType.ETHERNET)
                .mapError { error: SdkInternalError -> errorMapper.mapSdkError(error) }
        }
    }

    override fun isNetworkConnected(): Boolean {
        // Answers only from the availability checker's readiness, without contacting the charger.
        return availabilityChecker.isCheckerReady()
    }

    override suspend fun checkNetworkStatus(): PrivorioResult<CheckError, Availability2> {
        // The CheckError type is returned unmapped here; getNetworkState maps it itself.
        return availabilityChecker.getAvailability()
    }

    /**
     * A success holding null means the charger reported no ethernet entry; find keeps the first
     * match if there are several.
     */
    override suspend fun getNetworkState(): PrivorioResult<PrivorioEthernetError, NetworkStatus?> {
        return checkNetworkStatus().checkAvailable(errorMapper::map).flatMap {
            featuresRepository.getChargerCommands()?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }.flatMap { commands ->
            commands.fetchWifiList().mapError { throwable: SdkInternalError ->
                errorMapper.mapCommonError((throwable.toDomainError()))
            }
        }.flatMap { list ->
            // Only the ethernet entry of the reported networks is of interest
            list.find { it.type == NetworkStatus.ConnectionType.ETHERNET }.toSuccess()
        }
    }
}
