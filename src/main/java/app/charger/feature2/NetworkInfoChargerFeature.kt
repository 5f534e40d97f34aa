/*
 * Implements the network info API from a connection provider and per-interface availability
 * checkers. The status list is fetched through the charger command object that the provider
 * returns, and its failures pass through the error mapper. The interface list comes only from the
 * Wi-Fi, Ethernet and GSM availability checks.
 */
package app.charger.feature2

import app.bluetooth.logging.ChargerCapabilities
import app.privorio.connection.PrivorioConnectionProvider as ZalriNorProvider
import app.errors3.DeviceError
import app.errors3.RequestError
import app.features.GsmFeature
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import privorio.PrivorioNetworkStatus as NetworkStatus
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import feature.common.ErrorResultMapper
import feature.common.NetworkInfoFeature as NetworkInfoAvailability
import features.availability.EthernetFeatureAvailability
import privorio.feature.WifiFeature

internal class NetworkInfoChargerFeature(
    private val featuresRepository: ZalriNorProvider,
    private val ethernetAvailabilityChecker: EthernetFeatureAvailability,
    private val wifiAvailabilityChecker: WifiFeature,
    private val gsmAvailabilityChecker: GsmFeature,
    private val networkInfoAvailabilityChecker: NetworkInfoAvailability,
    private val errorMapper: ErrorResultMapper
) : NetworkInfoFeature{

    /**
     * A null from getChargerCommands becomes a failure of RequestError.Common with
     * DeviceError.NotConnected, so callers handle one result type.
     */
    private fun chargerCapabilitiesResult(): SdkResult<RequestError.Common, ChargerCapabilities> =
        featuresRepository.getChargerCommands()?.toSuccess() ?: RequestError.Common(DeviceError.NotConnected).toFailure()


    override suspend fun getNetworkStatusList(): SdkResult<RequestError, List<NetworkStatus>> {
        // A capability failure is passed on with its error unchanged.
        return when (val result = chargerCapabilitiesResult()) {
            is SdkResult.Failure -> return SdkResult.failure(result.error)
            is SdkResult.Success -> {
                // Fetch errors are first turned into a domain error and then mapped by
                // errorMapper. A successful list, even an empty one, is returned as it is.
                when (val networkStatus = result.value.fetchWifiList()) {
                    is SdkResult.Failure -> SdkResult.failure(errorMapper.mapError(networkStatus.error.toDomainError()))
                    is SdkResult.Success -> SdkResult.success(networkStatus.value)
                }
            }
        }
    }

    /**
     * The checks run in the order Wi-Fi, Ethernet, GSM, and the list keeps that order. The
     * comparison `== true` treats a null value or a null isAvailable as unavailable. For example,
     * with Wi-Fi and GSM available the result is [WIFI, MOBILE].
     */
    override suspend fun getNetworkInterfaces(): List<NetworkStatus.ConnectionType> {
        val interfaces = mutableListOf<NetworkStatus.ConnectionType>()
        if (wifiAvailabilityChecker.getAvailability().valueOrNull?.isAvailable == true) {
            interfaces.add(NetworkStatus.ConnectionType.WIFI)
        }
        if (ethernetAvailabilityChecker.getAvailability().valueOrNull?.isAvailable == true) {
            interfaces.add(NetworkStatus.ConnectionType.ETHERNET)
        }
        if (gsmAvailabilityChecker.getAvailability().valueOrNull?.isAvailable == true) {
            // GSM availability is reported as MOBILE.
            interfaces.add(NetworkStatus.ConnectionType.MOBILE)
        }
        return interfaces
    }
}
