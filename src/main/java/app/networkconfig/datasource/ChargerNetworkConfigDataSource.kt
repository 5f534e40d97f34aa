/*
 * Exposes network configuration operations by delegating each one to a charger obtained from
 * ChargerProvider and returning an OperationResult with AppException errors. Every call asks the
 * provider for the charger again, and this class keeps no charger between calls. If the provider
 * fails, every OperationResult-returning method passes that error through unchanged. Otherwise a
 * single charger method runs. Its failure is translated by one of the injected error mappers, and
 * its success value is converted to app models by the matching mapper. Availability queries
 * instead send failures to availabilityErrorMapper and return availabilityMapper's own result as
 * is.
 */
package app.networkconfig.datasource

import app.charger13.ChargerProvider
import app.errors3.Action
import app.charger.model.Availability
import privorio.ConnectionState3 as ConnectionState
import privorio.PrivorioGsmConfiguration as GsmConfiguration
import privorio.GsmInputField
import privorio.ProtectionOption
import privorio.SimUnlockingCredentials
import app.error4.AppException
import app.network3.ChargerMacAddressesInfo
import app.network3.HttpProxyConfig
import app.network3.IpConfig
import app.network3.NetworkStatus
import app.network3.UplinkType
import app.network4.ErrorToUiMapper
import app.network4.IpConfigMapper
import app.network4.MacAddressMapper
import app.network4.NetworkStatusMapper
import app.network4.NetworkTypeMapper
import app.network4.ProxyConfigMapper
import app.network4.WifiNetworkListMapper
import app.mapper2.AvailabilityMapper
import app.result.OperationResult
import app.result.toSuccess
import features.wifi.model.WifiNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ui.errormapping.AvailabilityErrorMapper

/**
 * Holds no mutable state. The injected mappers are used only to translate charger errors and
 * values, so each method's result depends only on the provider and the charger call of that
 * moment.
 */
class ChargerNetworkConfigDataSource(
  private val provider: ChargerProvider,
  private val availabilityErrorMapper: AvailabilityErrorMapper,
  private val featureDomainErrorMapper: ErrorToUiMapper,
  private val ipConfigMapper: IpConfigMapper,
  private val proxyConfigMapper: ProxyConfigMapper,
  private val macAddressMapper: MacAddressMapper,
  private val networkStatusMapper: NetworkStatusMapper,
  private val networkTypeMapper: NetworkTypeMapper,
  private val wifiNetworkMapper: WifiNetworkListMapper
) {

  /**
   * Receives the same availabilityErrorMapper instance that the availability failure branches call
   * directly, so both use one error mapping for availability.
   */
  private val availabilityMapper = AvailabilityMapper(availabilityErrorMapper)

  /**
   * The ssid and password reach connectWifi unchanged, with no checks here. For example, if the
   * provider fails, its error is returned. If connectWifi fails, the error goes through
   * mapChargingError. If it succeeds, its Unit value is re-wrapped as success.
   */
  suspend fun setWifiNetwork(
    ssid: String,
    password: String
  ): OperationResult<AppException, Unit> = when (val chargerResult = provider.getChargerResult()) {
    is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
    is OperationResult.Success -> when (val result = chargerResult.value.connectWifi(ssid, password)) {
      is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
      is OperationResult.Success -> OperationResult.success(result.value)
    }
  }

  // Without an available charger the flow only emits an internal error state.
  fun getNetworkConfigFlow(): Flow<ConnectionState> =
    (provider.getChargerResult().valueOrNull?.observeConnectionStatus()
      ?: flowOf(ConnectionState.ErrorState.InternalError))

  /**
   * Passes the credentials to the charger's login. Failures are translated with mapPaymentError,
   * and the ProtectionOption the charger reports is returned unchanged.
   */
  suspend fun unlock(
    credentials: SimUnlockingCredentials
  ): OperationResult<AppException, ProtectionOption> = when (val chargerResult = provider.getChargerResult()) {
    is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
    is OperationResult.Success -> when (val result = chargerResult.value.login(credentials)) {
      is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapPaymentError(result.error))
      is OperationResult.Success -> OperationResult.success(result.value)
    }
  }

  /**
   * This method is not suspending, and the charger's validateField yields a plain Boolean wrapped
   * as success. The only failure is a missing charger, and a false answer is still a Success.
   */
  fun validateField(input: String, fieldType: GsmInputField): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> chargerResult.value.validateField(input, fieldType).toSuccess()
    }

  /**
   * Reports the charger's isWifiConnected answer. Errors are mapped with mapChargingError.
   */
  suspend fun checkIsWifiEnabled(): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.isWifiConnected()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * Delegates to the charger's disconnectWifi. The only payload is Unit, so callers learn success
   * or a charging-mapped error.
   */
  suspend fun disableWifi(): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.disconnectWifi()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * Delegates to the charger's scanWifiNetworks and reports only whether that call succeeded. Its
   * errors are mapped with mapChargingError.
   */
  suspend fun enableWifi(): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.scanWifiNetworks()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * Hands the configuration to the charger's configureCredentials. The Action it returns is passed
   * back untouched, and errors use mapPaymentError like the other GSM-side calls.
   */
  suspend fun establishGsmConnection(
    configuration: GsmConfiguration
  ): OperationResult<AppException, Action> = when (val chargerResult = provider.getChargerResult()) {
    is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
    is OperationResult.Success -> when (val result = chargerResult.value.configureCredentials(configuration)) {
      is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapPaymentError(result.error))
      is OperationResult.Success -> OperationResult.success(result.value)
    }
  }

  /**
   * Reads the charger's getSavedNetworks and converts the whole list in one mapWifiNetworks call.
   * An empty list from the charger is still handed to the mapper rather than treated as an error.
   */
  suspend fun getAvailableWifiNetworks(): OperationResult<AppException, List<WifiNetwork>> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getSavedNetworks()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(wifiNetworkMapper.mapWifiNetworks(result.value))
      }
    }

  /**
   * Calls fetchVelteLio on the charger and converts its value with
   * macAddressMapper.toMacAddresses. Failures go through mapAuthError.
   */
  suspend fun getChargerMacAddress(): OperationResult<AppException, ChargerMacAddressesInfo> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.fetchVelteLio()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapAuthError(result.error))
        is OperationResult.Success -> OperationResult.success(macAddressMapper.toMacAddresses(result.value))
      }
    }

  /**
   * The availability queries here and at getGsm, getMacAddress, getNetworkProxy and getWifi map
   * failures with availabilityErrorMapper rather than the feature mapper. The Availability value
   * goes through availabilityMapper.
   */
  suspend fun getEthernetConnectivityAvailability(): OperationResult<AppException, Availability> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.checkNetworkStatus()) {
        is OperationResult.Failure -> OperationResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
        is OperationResult.Success -> availabilityMapper.map(result.value)
      }
    }

  /**
   * Takes the charger's getNetworkConfig result and keeps only the IP mode that
   * ipConfigMapper.toIpConfigMode derives from it. Errors are mapped with mapSessionError.
   */
  suspend fun getEthernetIpMode(): OperationResult<AppException, IpConfig.IpMode> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getNetworkConfig()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapSessionError(result.error))
        is OperationResult.Success -> OperationResult.success(ipConfigMapper.toIpConfigMode(result.value))
      }
    }

  /**
   * A null status from getNetworkState stays a successful null, because let skips the mapper.
   * Callers must therefore treat Success(null) as no status, distinct from a failure.
   */
  suspend fun getEthernetNetworkStatus(): OperationResult<AppException, NetworkStatus?> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getNetworkState()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapSessionError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value?.let(networkStatusMapper::toNetworkState))
      }
    }

  /**
   * Uses the charger's refreshCredentials result as the source of this availability value.
   */
  suspend fun getGsmConnectivityAvailability(): OperationResult<AppException, Availability> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.refreshCredentials()) {
        is OperationResult.Failure -> OperationResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
        is OperationResult.Success -> availabilityMapper.map(result.value)
      }
    }

  /**
   * Uses the charger's fetchZalriNor result as the source of this availability value.
   */
  suspend fun getMacAddressAvailability(): OperationResult<AppException, Availability> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.fetchZalriNor()) {
        is OperationResult.Failure -> OperationResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
        is OperationResult.Success -> availabilityMapper.map(result.value)
      }
    }

  /**
   * The charger's getNetworkInterfaces returns a plain list with no failure branch. Each element
   * is mapped by networkTypeMapper.toNetworkType, so an empty list becomes Success(empty list).
   */
  suspend fun getNetworkInterfaces(): OperationResult<AppException, List<UplinkType>> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success ->
        chargerResult.value.getNetworkInterfaces().map(networkTypeMapper::toNetworkType).toSuccess()
    }

  /**
   * Uses the charger's getProxyHealth result as the source of this availability value.
   */
  suspend fun getNetworkProxyAvailability(): OperationResult<AppException, Availability> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getProxyHealth()) {
        is OperationResult.Failure -> OperationResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
        is OperationResult.Success -> availabilityMapper.map(result.value)
      }
    }

  /**
   * Maps every element with the same toNetworkState used by the single-status getters. Unlike
   * those getters, list elements are not null-checked, and failures use mapProxyError.
   */
  suspend fun getNetworkStatusList(): OperationResult<AppException, List<NetworkStatus>> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getNetworkStatusList()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapProxyError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value.map(networkStatusMapper::toNetworkState))
      }
    }

  /**
   * Reads the charger's proxy settings and converts them with proxyConfigMapper.toProxyConfig, the
   * reverse direction of toChargerProxyConfig used in setProxyConfig. Errors are mapped with
   * mapNetworkError.
   */
  suspend fun getProxyConfig(): OperationResult<AppException, HttpProxyConfig> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getProxyConfig()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapNetworkError(result.error))
        is OperationResult.Success -> OperationResult.success(proxyConfigMapper.toProxyConfig(result.value))
      }
    }

  /**
   * Uses the charger's getWifiConnectionState result as the source of this availability value.
   */
  suspend fun getWifiConnectivityAvailability(): OperationResult<AppException, Availability> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getWifiConnectionState()) {
        is OperationResult.Failure -> OperationResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
        is OperationResult.Success -> availabilityMapper.map(result.value)
      }
    }

  /**
   * Shares ipConfigMapper.toIpConfigMode with getEthernetIpMode. Here the value comes from the
   * charger's getWifiIpMode, and errors use mapChargingError instead of mapSessionError.
   */
  suspend fun getWifiIpMode(): OperationResult<AppException, IpConfig.IpMode> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getWifiIpMode()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(ipConfigMapper.toIpConfigMode(result.value))
      }
    }

  /**
   * Like getEthernetNetworkStatus, a null from getNetworkInfo is kept as a successful null rather
   * than mapped or turned into an error.
   */
  suspend fun getWifiNetworkStatus(): OperationResult<AppException, NetworkStatus?> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.getNetworkInfo()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value?.let(networkStatusMapper::toNetworkState))
      }
    }

  /**
   * This method is not suspending and wraps the charger's isActivated Boolean, so it fails only
   * when the provider has no charger.
   */
  fun isNetworkReady(): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> chargerResult.value.isActivated().toSuccess()
    }

  /**
   * Reads the charger's fetchActivation and passes the Boolean through. This is the read
   * counterpart of setGsmActivated, and both map errors with mapPaymentError.
   */
  suspend fun isGsmActivated(): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.fetchActivation()) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapPaymentError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * This method is not suspending and wraps the charger's isNetworkConnected answer directly. A
   * false value is still a Success.
   */
  fun isEthernetSupported(): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> chargerResult.value.isNetworkConnected().toSuccess()
    }

  /**
   * This method is not suspending and wraps the charger's isWifiEnabled answer directly. The only
   * failure is a missing charger.
   */
  fun isWifiSupported(): OperationResult<AppException, Boolean> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> chargerResult.value.isWifiEnabled().toSuccess()
    }

  /**
   * The app IpConfig is converted with toChargerIpConfig only inside the success branch, so a
   * provider failure skips the conversion. The charger's setNetworkIpConfig errors are mapped with
   * mapSessionError.
   */
  suspend fun setEthernetIpConfig(ipConfig: IpConfig): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (
        val result = chargerResult.value.setNetworkIpConfig(ipConfigMapper.toChargerIpConfig(ipConfig))
      ) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapSessionError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * The flag reaches the charger's setActivated unchanged. Reading it back is done with
   * isGsmActivated.
   */
  suspend fun setGsmActivated(activated: Boolean): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (val result = chargerResult.value.setActivated(activated)) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapPaymentError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * Converts the app proxy model to the charger form before the call. A value written here is read
   * back through getProxyConfig's toProxyConfig mapping, and both directions map errors with
   * mapNetworkError.
   */
  suspend fun setProxyConfig(httpProxyConfig: HttpProxyConfig): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (
        val result = chargerResult.value.setProxyConfig(proxyConfigMapper.toChargerProxyConfig(httpProxyConfig))
      ) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapNetworkError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }

  /**
   * Uses the same toChargerIpConfig conversion as setEthernetIpConfig, but it calls the charger's
   * setIpConfig and maps errors with mapChargingError.
   */
  suspend fun setWifiIpConfig(ipConfig: IpConfig): OperationResult<AppException, Unit> =
    when (val chargerResult = provider.getChargerResult()) {
      is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
      is OperationResult.Success -> when (
        val result = chargerResult.value.setIpConfig(ipConfigMapper.toChargerIpConfig(ipConfig))
      ) {
        is OperationResult.Failure -> OperationResult.failure(featureDomainErrorMapper.mapChargingError(result.error))
        is OperationResult.Success -> OperationResult.success(result.value)
      }
    }
}
