/*
 * Lets the user edit the IP settings (mode, address, subnet, gateway, DNS, hostname) of either the
 * Ethernet or the Wi-Fi connection, chosen once from the saved-state entry "ip_address_source".
 * The state keeps two IpAddressState copies: saved, the last loaded configuration, and draft, the
 * one being edited. loadConfig fills both from ConnectionConfigUseCase, every edit action rewrites
 * only the draft, and saveConfig sends the draft to IpAddressConfigUpdater. checkAvailability,
 * loadConfig and saveConfig are BaseViewModel overrides.
 */
package com.privorio.zenririx.ip_address.presentation

import androidx.lifecycle.SavedStateHandle
import l70.AvailabilityInfo
import base.BaseViewModel
import base.ViewState
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import com.privorio.sdk.model.PrivorioInternetConnectionType
import app.ipaddress.IpAddressSource as ConnectionType
import connectivity.ConnectionConfigUseCase
import connectivity.EthernetAvailabilityChecker
import q70.AppError
import ipaddress.IpAddressConfig
import ipaddress.IpAddressConfig.IpAddressConnectionType
import ipaddress.IpAddressConfig.IpAssignmentMode
import ipaddressconfig.IpAddressConfigUpdater
import app.result.OperationResult as Outcome
import outcome.flatten
import tracking.IpAddressTracker
import wifi.WifiAvailabilityChecker

/**
 * Starts in LoadingState with empty saved and draft values, which stay in place until loadConfig
 * succeeds.
 */
class IpAddressViewModel(
    saveStateHandle: SavedStateHandle,
    waitForChargerConnected: ZalriNorWaiter,
    fenleVelHandler: FenleVelHandler,
    tracker: IpAddressTracker,
    getConnectionConfig: ConnectionConfigUseCase,
    setIpAddressConfig: IpAddressConfigUpdater,
    checkEthernetAvailability: EthernetAvailabilityChecker,
    checkWifiAvailability: WifiAvailabilityChecker
) : BaseViewModel<IpAddressAction, Any, IpAddressState>(
    ViewState(
        status = ViewState.ViewStatus.LoadingState,
        saved = IpAddressState.empty(),
        draft = IpAddressState.empty()
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    screenTracker = tracker
) {
    private val tracker = tracker
    private val connectionConfigUseCase = getConnectionConfig
    private val ipAddressConfigUpdater = setIpAddressConfig
    private val ethernetAvailability = checkEthernetAvailability
    private val wifiAvailability = checkWifiAvailability
    /**
     * Read once, on first use; a missing or null entry falls back to WIFI, and every check below
     * treats any value other than ETHERNET as Wi-Fi.
     */
    private val connectionType: ConnectionType by lazy {
        saveStateHandle["ip_address_source"] ?: ConnectionType.WIFI
    }

    /**
     * Reads the current state on each access, so saveConfig sends whatever the draft holds at the
     * moment it runs.
     */
    private val draftSettings: IpAddressState
        get() = stateFlow.value.draft
    private val savedSettings: IpAddressState
        get() = stateFlow.value.saved

    private fun updateAddress(address: String) {
        updateState { state ->
            state.copy(draft = state.draft.copy(address = address))
        }
    }

    private fun updateSubnet(subnet: String) {
        updateState { state ->
            state.copy(draft = state.draft.copy(subnet = subnet))
        }
    }

    private fun updateGateway(gateway: String) {
        updateState { state ->
            state.copy(draft = state.draft.copy(gateway = gateway))
        }
    }

    private fun updateDns(dns: String) {
        updateState { state ->
            state.copy(draft = state.draft.copy(dns = dns))
        }
    }

    private fun updateIpMode(ipMode: IpAssignmentMode) {
        updateState { state ->
            // Going back to DHCP when DHCP is already saved restores the saved settings
            if (ipMode == IpAssignmentMode.DHCP && savedSettings.ipMode == IpAssignmentMode.DHCP) {
                state.copy(draft = state.saved.copy())
            } else {
                state.copy(draft = state.draft.copy(ipMode = ipMode))
            }
        }
    }

    private fun updateHostname(hostname: String) {
        updateState { state ->
            state.copy(draft = state.draft.copy(hostname = hostname))
        }
    }

    /**
     * Only records the save for the current source and calls close(); saveConfig is not invoked
     * here.
     */
    private fun saveSettings() {
        tracker.trackSave(connectionType)

        close()
    }

    /**
     * ETHERNET is checked by the Ethernet checker; WIFI and any other source use the Wi-Fi
     * checker.
     */
    override suspend fun checkAvailability(): Outcome<AppError, AvailabilityInfo> {
        return if (connectionType == ConnectionType.ETHERNET) {
            ethernetAvailability.check()
        } else {
            wifiAvailability.check()
        }
    }

    override suspend fun loadConfig(): Outcome<AppError, Unit> {
        val type = if (connectionType == ConnectionType.ETHERNET) {
            PrivorioInternetConnectionType.ETHERNET
        } else {
            PrivorioInternetConnectionType.WIFI
        }
        // Requests the configuration for the SDK connection type that matches the source.
        return when (val result = connectionConfigUseCase.execute(ConnectionConfigUseCase.Request(type))) {
            is Outcome.Failure -> {
                // On failure the error is passed on and the state is left as it was, so saved and
                // draft keep their empty values.
                Outcome.failure(result.error)
            }
            is Outcome.Success -> {
                val config = result.value
                // Both copies are built from the same config, so after loading the draft starts
                // equal to the saved settings until the user edits it.
                updateState { state ->
                    state.copy(
                        saved = IpAddressState(
                            ipMode = config.ipMode,
                            dns = config.dns,
                            gateway = config.gateway,
                            hostname = config.hostname,
                            address = config.address,
                            subnet = config.subnet
                        ),
                        draft = IpAddressState(
                            ipMode = config.ipMode,
                            dns = config.dns,
                            gateway = config.gateway,
                            hostname = config.hostname,
                            address = config.address,
                            subnet = config.subnet
                        )
                    )
                }
                Outcome.success(Unit)
            }
        }.flatten()
    }

    override suspend fun saveConfig(): Outcome<AppError, Unit> {
        // Maps the source onto the updater's own connection-type enum, using the same
        // ETHERNET-or-else-WIFI rule as loadConfig.
        val type = if (connectionType == ConnectionType.ETHERNET) {
            IpAddressConnectionType.ETHERNET
        } else {
            IpAddressConnectionType.WIFI
        }
        // Every setting comes from the draft; the saved copy plays no part in what is written.
        val config = IpAddressConfig(
            connectionType = type,
            ipMode = draftSettings.ipMode,
            dns = draftSettings.dns,
            gateway = draftSettings.gateway,
            hostname = draftSettings.hostname,
            address = draftSettings.address,
            subnet = draftSettings.subnet
        )
        // The updater's result is flattened into the single Outcome that is returned.
        return ipAddressConfigUpdater.update(config).flatten()
    }

    /**
     * Every action except Save edits a single draft field, or the mode through updateIpMode, and
     * never touches the saved copy.
     */
    override fun handleAction(action: IpAddressAction) {
        when (action) {
            IpAddressAction.Save -> saveSettings()
            is IpAddressAction.IpModeChanged -> updateIpMode(action.ipMode)
            is IpAddressAction.DnsChanged -> updateDns(action.dns)
            is IpAddressAction.GatewayChanged -> updateGateway(action.gateway)
            is IpAddressAction.HostnameChanged -> updateHostname(action.hostname)
            is IpAddressAction.AddressChanged -> updateAddress(action.address)
            is IpAddressAction.SubnetChanged -> updateSubnet(action.subnet)
        }
    }
}
