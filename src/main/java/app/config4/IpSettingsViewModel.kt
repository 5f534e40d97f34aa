/*
 * Backs an IP settings screen for either the Ethernet or the Wi-Fi uplink, chosen once from saved
 * state and defaulting to Wi-Fi. Fetched connection config fills both initialData and currentData
 * of the shared SettingsViewState, and each edit action then rewrites only currentData through
 * updateState. performSave builds an IpConfig from currentData plus the uplink's interface type
 * and passes it to the set-config use case. The fetch and save hooks are overrides of
 * FeatureViewModelTemplate, which decides when they run.
 */
package app.config4

import androidx.lifecycle.SavedStateHandle
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureTemplateEffect
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.ipaddress.IpAddressSource
import app.network3.IpConfig
import app.network3.IpConfig.IpMode
import app.network3.UplinkType
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import data.session.UserDataSource
import domain.network_config.use_case.GetNetworkConnectionConfigUseCase
import domain.network_config.use_case.SetChargerNetworkConfigUseCase
import domain.usecase2.GetNetworkConfigUseCase
import ipconfig.IpAddressConfigTracker

/**
 * Starts in the Loading status with DHCP defaults in both data slots until fetchAvailabilityStatus
 * replaces them with the loaded values.
 */
class IpSettingsViewModel(
    saveStateHandle: SavedStateHandle,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val tracker: IpAddressConfigTracker,
    private val getConnectionConfig: GetNetworkConnectionConfigUseCase,
    private val setIpAddressConfig: SetChargerNetworkConfigUseCase,
    private val checkEthernetAvailability: UserDataSource,
    private val checkWifiAvailability: GetNetworkConfigUseCase
) : FeatureViewModelTemplate<IpAddressViewAction, FeatureTemplateEffect, IpAddressViewState>(
    initialState = SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = IpAddressViewState.defaultDhcp(),
        currentData = IpAddressViewState.defaultDhcp()
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {

    /**
     * Read on first use from the "ip_address_source" key. Every source other than ETHERNET is
     * treated as Wi-Fi in all three source checks below.
     */
    private val ipAddressSource: IpAddressSource by lazy {
        loadIpAddressSource(saveStateHandle)
    }

    /**
     * The user's edited values, read fresh from viewState on each access, so performSave sends
     * whatever the form holds at that moment.
     */
    private val currentState: IpAddressViewState
        get() =
            viewState.value.currentData

    /**
     * Values as loaded from the charger. Only setIpMode reads them, to decide whether switching
     * back to DHCP restores them.
     */
    private val previousState: IpAddressViewState
        get() =
            viewState.value.initialData

    /**
     * Ethernet availability comes from UserDataSource.fetchUserData, and every other source comes
     * from GetNetworkConfigUseCase.
     */
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> =
        when (ipAddressSource) {
            IpAddressSource.ETHERNET -> checkEthernetAvailability.fetchUserData()
            else -> checkWifiAvailability.invoke()
        }

    /**
     * Requests the config for the uplink that matches the source. A failure passes its error
     * through and leaves the state unchanged.
     */
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        val uplinkType = when (ipAddressSource) {
            IpAddressSource.ETHERNET -> UplinkType.ETHERNET
            else -> UplinkType.WIFI
        }
        val configResult = getConnectionConfig(GetNetworkConnectionConfigUseCase.Params(uplinkType))
        val result: PrivorioResult<PrivorioException, Unit> = when (configResult) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(configResult.error)
            }

            is PrivorioResult.Success -> {
                val data = configResult.value
                // Writes the same loaded values into both initialData and currentData, so editing
                // starts from a baseline equal to the charger's current settings.
                updateState { state ->
                    state.copy(
                        initialData = IpAddressViewState(
                            ipMode = data.ipMode,
                            ip = data.ipAddress,
                            gateway = data.ipRouter,
                            mask = data.ipSubMask,
                            dns1 = data.dns1,
                            dns2 = data.dns2
                        ),
                        currentData = IpAddressViewState(
                            ipMode = data.ipMode,
                            ip = data.ipAddress,
                            gateway = data.ipRouter,
                            mask = data.ipSubMask,
                            dns1 = data.dns1,
                            dns2 = data.dns2
                        )
                    )
                }
                PrivorioResult.success(Unit)
            }
        }
        return result.mapSuccessToUnit()
    }

    /**
     * Sends all of currentData's fields, including the address fields when the mode is DHCP. The
     * interface type follows the same Ethernet-or-Wi-Fi choice as the fetch methods.
     */
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        val interfaceType = when (ipAddressSource) {
            IpAddressSource.ETHERNET -> IpConfig.NetworkInterfaceType.ETHERNET
            else -> IpConfig.NetworkInterfaceType.WIFI
        }
        val config = IpConfig(
            networkType = interfaceType,
            mode = currentState.ipMode,
            ipAddress = currentState.ip,
            mask = currentState.mask,
            gateway = currentState.gateway,
            dns1 = currentState.dns1,
            dns2 = currentState.dns2
        )
        return setIpAddressConfig.invoke(config).mapSuccessToUnit()
    }

    /**
     * Field-change actions only edit currentData and send nothing to the charger. SaveSettings is
     * the only branch that leaves this class's own state handling.
     */
    override fun handleFeatureAction(action: IpAddressViewAction) {
        when (action) {
            IpAddressViewAction.SaveSettings -> {
                onApply()
            }

            is IpAddressViewAction.IpModeChanged -> {
                setIpMode(action.value)
            }

            is IpAddressViewAction.IpChanged -> {
                setIp(
                    action.value
                )
            }

            is IpAddressViewAction.GatewayChanged -> {
                setGateway(action.value)
            }

            is IpAddressViewAction.MaskChanged -> {
                setMask(action.value)
            }

            is IpAddressViewAction.Dns1Changed -> {
                setDns1(action.value)
            }

            is IpAddressViewAction.Dns2Changed -> {
                setDns2(action.value)
            }
        }
    }

    /**
     * Records the source in the tracker before calling checkAvailabilityAndLoadConfiguration, so
     * the tracker already holds the source when that call starts.
     */
    private fun onApply() {
        tracker.setSource(ipAddressSource)
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * A missing key falls back to WIFI. A screen opened without this argument therefore edits the
     * Wi-Fi uplink.
     */
    private fun loadIpAddressSource(savedStateHandle: SavedStateHandle): IpAddressSource {
        return savedStateHandle.get<IpAddressSource>("ip_address_source") ?: IpAddressSource.WIFI
    }

    /**
     * Each field setter replaces one field of currentData and never touches initialData, which
     * stays the loaded baseline. The text is stored as typed, with no format check here.
     */
    private fun setMask(newMask: String) {
        updateState {
            it.copy(
                currentData = it.currentData.copy(
                    mask = newMask
                )
            )
        }
    }

    private fun setDns2(newDns2: String) {
        updateState {
            it.copy(
                currentData = it.currentData.copy(
                    dns2 = newDns2
                )
            )
        }
    }

    private fun setDns1(newDns1: String) {
        updateState {
            it.copy(
                currentData = it.currentData.copy(
                    dns1 = newDns1
                )
            )
        }
    }

    private fun setGateway(newGateway: String) {
        updateState {
            it.copy(
                currentData = it.currentData.copy(
                    gateway = newGateway
                )
            )
        }
    }

    private fun setIp(newIp: String) {
        updateState {
            it.copy(
                currentData = it.currentData.copy(
                    ip = newIp
                )
            )
        }
    }

    private fun setIpMode(newMode: IpMode) {
        updateState {
            it.copy(
                currentData =
                    when (newMode) {
                        IpMode.DHCP -> {
                            // Returning to DHCP on a charger that already used DHCP restores the loaded values
                            if (previousState.ipMode == IpMode.DHCP) {
                                it.initialData.copy()
                            } else {
                                // A charger loaded as STATIC keeps the typed address fields when
                                // switched to DHCP, and only the mode changes.
                                it.currentData.copy(
                                    ipMode = newMode
                                )
                            }
                        }

                        else -> {
                            // Switching to STATIC, or to any other non-DHCP mode, only changes the
                            // mode and keeps every field the user has entered.
                            it.currentData.copy(
                                ipMode = newMode
                            )
                        }
                    }

            )
        }
    }


}
