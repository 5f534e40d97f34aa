/*
 * Exposes the charger's Wi-Fi controls as WifiController operations, each returning a
 * PrivorioResult that holds either a value or an error. Most suspend operations follow the same
 * steps. First they check availabilityChecker's result. Then they ask featuresRepository for the
 * charger command gateway. Last, they forward one call to that gateway and convert any internal
 * failure with featureErrorMapper.fromInternalError. The class holds no mutable state, so the
 * gateway is fetched again on every call and a dropped connection shows up as NotConnected on the
 * next call. getWifiConnectionState and isWifiEnabled skip the gateway and return the checker's
 * answers directly.
 */
package charger.wifi

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.WifiController
import app.result.OperationResult as PrivorioResult
import app.support.checkAvailable
import app.support.checkUnavailable
import app.privorio.connection.PrivorioConnectionProvider
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.SessionError2 as PrivorioWifiConnectivityError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import errors.ErrorResultMapper
import kotlinx.coroutines.CoroutineScope
import privorio.Availability2
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig
import privorio.PrivorioWifiNetwork

/**
 * Every operation runs the same steps in order: availability check, then gateway lookup, then the
 * charger call. An availability failure is returned before the gateway is looked up. Every failure
 * is mapped through featureErrorMapper into PrivorioWifiConnectivityError.
 */
internal class WifiChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val availabilityChecker: AvailabilityChecker,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val featureErrorMapper: ErrorResultMapper,
    private val coroutineScope: CoroutineScope,
) : WifiController {

    /**
     * Picks the first status whose type is WIFI. An empty list, or a list with no WIFI entry,
     * gives null, and getNetworkInfo passes that null on as a success rather than a failure.
     */
    private fun List<NetworkStatus>.findWifiNetwork(): NetworkStatus? =
        firstOrNull { it.type == NetworkStatus.ConnectionType.WIFI }

    // Enables or disables the charger's Wi-Fi module.
    private suspend fun setWifiStatus(enableModule: Boolean): PrivorioResult<PrivorioWifiConnectivityError, Unit> {
        // Gates with checkUnavailable, as connectWifi and setIpConfig do. When that yields a
        // Failure, its error is returned and the gateway is never requested.
        val availability = getWifiConnectionState().checkUnavailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        // A null gateway means there is no charger connection, and it becomes the NotConnected
        // error, mapped with fromError rather than fromInternalError.
        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        // true calls isFeatureEnabledF and false calls fetchFeatureFlagA. Both give a Boolean
        // result that is read below.
        val feature = if (enableModule) gateway.isFeatureEnabledF() else gateway.fetchFeatureFlagA()

        // A Success carrying false still fails, with ChargerEnableDisableWifi, so Unit comes back
        // only when the charger answers true. For example, disconnectWifi receiving a false reply
        // returns that error.
        return when (feature) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(feature.error))

            is PrivorioResult.Success ->
                if (feature.value) PrivorioResult.success(Unit)
                else PrivorioResult.failure(featureErrorMapper.fromInternalError(SdkInternalDomainError.ChargerEnableDisableWifi))
        }
    }

    /**
     * Reads the IP mode of the WIFI interface. Unlike setIpConfig, it gates with checkAvailable.
     */
    override suspend fun getWifiIpMode(): PrivorioResult<PrivorioWifiConnectivityError, PrivorioIpConfig.IpMode> {
        val availability = availabilityChecker.getAvailability().checkAvailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        // The success value passes through unchanged, and only a failure is converted from the
        // internal error type.
        return when (val result = gateway.fetchNetworkStatus(PrivorioIpConfig.InterfaceType.WIFI)) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * Delegates to setWifiStatus(true), so its outcome is the module-enable call and its Boolean
     * check. The result carries Unit, not a list of networks.
     */
    override suspend fun scanWifiNetworks(): PrivorioResult<PrivorioWifiConnectivityError, Unit> = setWifiStatus(true)

    /**
     * Applies ipConfig to the WIFI interface and returns the gateway's success value as it is.
     */
    override suspend fun setIpConfig(ipConfig: PrivorioIpConfig): PrivorioResult<PrivorioWifiConnectivityError, Unit> {
        val availability = availabilityChecker.getAvailability().checkUnavailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        return when (val result = gateway.applyIpConfig(PrivorioIpConfig.InterfaceType.WIFI, ipConfig)) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * Fetches the charger's list of network statuses and keeps only the Wi-Fi one, or null when
     * none is reported.
     */
    override suspend fun getNetworkInfo(): PrivorioResult<PrivorioWifiConnectivityError, NetworkStatus?> {
        val availability = getWifiConnectionState().checkAvailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        return when (val result = gateway.fetchWifiList()) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success ->
                PrivorioResult.success(result.value.findWifiNetwork())
        }
    }

    /**
     * Returns the checker's result without mapping, so its error type is CheckError. The
     * operations above call it first and convert its failure through checkAvailable or
     * checkUnavailable.
     */
    override suspend fun getWifiConnectionState(): PrivorioResult<CheckError, Availability2> =
        availabilityChecker.getAvailability()

    /**
     * Shares setWifiStatus with scanWifiNetworks, passing false so that fetchFeatureFlagA is the
     * charger call.
     */
    override suspend fun disconnectWifi(): PrivorioResult<PrivorioWifiConnectivityError, Unit> = setWifiStatus(false)

    /**
     * Gates with checkAvailable and returns the saved network list exactly as the gateway reports
     * it, an empty list included.
     */
    override suspend fun getSavedNetworks(): PrivorioResult<PrivorioWifiConnectivityError, List<PrivorioWifiNetwork>> {
        val availability = getWifiConnectionState().checkAvailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        return when (val result = gateway.fetchNetworkList()) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * ssid and password go to the gateway unchecked. As in setWifiStatus, a Success of false
     * becomes the ChargerSetWifiNetwork error instead of Unit.
     */
    override suspend fun connectWifi(ssid: String, password: String): PrivorioResult<PrivorioWifiConnectivityError, Unit> {
        val availability = getWifiConnectionState().checkUnavailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        return when (val result = gateway.connectWifi(ssid, password)) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success ->
                if (result.value) PrivorioResult.success(Unit)
                else PrivorioResult.failure(featureErrorMapper.fromInternalError(SdkInternalDomainError.ChargerSetWifiNetwork))
        }
    }

    /**
     * Not suspending and not gated, it reports only whether the availability checker is ready,
     * without contacting the charger.
     */
    override fun isWifiEnabled(): Boolean = availabilityChecker.isCheckerReady()

    override suspend fun isWifiConnected(): PrivorioResult<PrivorioWifiConnectivityError, Boolean> {
        val availability = getWifiConnectionState().checkAvailable(featureErrorMapper::fromError)
        if (availability is PrivorioResult.Failure) return PrivorioResult.failure(availability.error)

        val gateway = featuresRepository.getChargerCommands()
            ?: return PrivorioResult.failure(featureErrorMapper.fromError(PrivorioCommonFeatureError.NotConnected))

        // The connection flag comes from isFeatureEnabledY. Unlike connectWifi, a false value here
        // is a successful answer, not an error.
        return when (val result = gateway.isFeatureEnabledY()) {
            is PrivorioResult.Failure ->
                PrivorioResult.failure(featureErrorMapper.fromInternalError(result.error))

            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
