/*
 * Loads and saves the IP settings and HTTP proxy of one charger interface. onConnectionTypeLoaded
 * selects the interface. onViewStarted reads its configuration and keeps it in loadedConfig.
 * onSaveClicked compares the form with loadedConfig and either closes or asks for confirmation.
 * saveConfig sends the IP settings and then, if the proxy differs from loadedConfig, the proxy.
 * Progress is shown around each request, and the screen closes once a save succeeds.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.network3.HttpProxyConfig
import app.network3.HttpProxyConfig.ProxyMode
import app.network3.IpConfig
import app.network3.NetworkConfigModel as NetworkConfig
import app.network3.UplinkType
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioInternetConnectionType
import domain.network_config.use_case.GetNetworkConnectionConfigUseCase
import domain.network_config.use_case.SetChargerNetworkConfigUseCase
import domain.network_config.use_case.SetHttpProxyConfigUseCase
import kotlinx.coroutines.launch

/**
 * The IP address (DHCP or static) and HTTP proxy of one of the open charger's interfaces: Ethernet, or Wi-Fi for
 * any other connection type.
 */
class ConnectionConfigPresenter(
    private val view: ConnectionConfigView?,
    private val getConnectionConfig: GetNetworkConnectionConfigUseCase,
    private val setIpConfig: SetChargerNetworkConfigUseCase,
    private val setProxyConfig: SetHttpProxyConfigUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * ETHERNET is used until onConnectionTypeLoaded runs. onViewStarted and saveConfig both read
     * it, so the type has to be loaded before either is called.
     */
    private var connectionType = PrivorioInternetConnectionType.ETHERNET

    /** The configuration the charger reported; the proxy is sent only when it differs (the charger restarts then). */
    private var loadedConfig: NetworkConfig? = null

    fun onConnectionTypeLoaded(connectionType: PrivorioInternetConnectionType) {
        this.connectionType = connectionType
    }

    fun onViewStarted() {
        view?.showProgress()
        launch {
            // Ethernet maps to the Ethernet uplink, and every other type to Wi-Fi. saveConfig uses
            // the same split for the interface type.
            val uplink = if (connectionType == PrivorioInternetConnectionType.ETHERNET) UplinkType.ETHERNET else UplinkType.WIFI
            val result = getConnectionConfig(GetNetworkConnectionConfigUseCase.Params(uplink))
            view?.hideProgress()
            when (result) {
                is PrivorioResult.Success -> {
                    // Stored so that onSaveClicked and saveConfig can tell what the user changed.
                    loadedConfig = result.value
                    view?.showNetworkConfig(result.value)
                }
                is PrivorioResult.Failure -> view?.showErrorDialog()
            }
        }
    }

    fun onDhcpSelected() {
        view?.disableFields()
    }

    fun onStaticSelected() {
        view?.enableFields()
    }

    fun onProxyModeSelected(proxyMode: ProxyMode) {
        view?.showProxyMode(proxyMode)
    }

    fun onStartClicked() {
        view?.close()
    }

    /** Nothing changed leaves the screen; a change is confirmed first. */
    fun onSaveClicked(networkConfig: NetworkConfig) {
        // Compared by equality with the loaded configuration. While loadedConfig is null (before a
        // successful load), any form goes to the confirmation dialog.
        if (networkConfig == loadedConfig) {
            view?.close()
        } else {
            view?.showSaveConfirmDialog()
        }
    }

    /**
     * Sends the IP settings, then the proxy if it changed; saved, the screen closes. [showDialog] says whether a
     * refusal is shown in the error dialog.
     */
    fun saveConfig(networkConfig: NetworkConfig, showDialog: Boolean) {
        view?.showProgress()
        launch {
            // The IP settings go to the same interface that onViewStarted read.
            val interfaceType = if (connectionType == PrivorioInternetConnectionType.ETHERNET) {
                IpConfig.NetworkInterfaceType.ETHERNET
            } else {
                IpConfig.NetworkInterfaceType.WIFI
            }
            var result = setIpConfig(
                IpConfig(
                    networkType = interfaceType,
                    mode = networkConfig.ipMode,
                    ipAddress = networkConfig.ipAddress,
                    mask = networkConfig.ipSubMask,
                    gateway = networkConfig.ipRouter,
                    dns1 = networkConfig.dns1,
                    dns2 = networkConfig.dns2
                )
            )
            val loaded = loadedConfig
            // No loaded config, or a changed mode, counts as a change. With a mode other than OFF,
            // a different host or port also counts, and a null port equals 0. Example: loaded
            // MANUAL with host h and port null, saved MANUAL with host h and port 0, is unchanged,
            // so no proxy call is made. Going from OFF to OFF with a different host is also
            // unchanged.
            val proxyChanged = loaded == null || loaded.proxyMode != networkConfig.proxyMode ||
                (networkConfig.proxyMode != ProxyMode.OFF && (loaded.proxyHost != networkConfig.proxyHost ||
                    (loaded.proxyPort ?: 0) != (networkConfig.proxyPort ?: 0)))
            // The proxy is sent only after the IP step succeeded; otherwise result stays the IP
            // failure.
            if (result is PrivorioResult.Success && proxyChanged) {
                // The host is sent unless the mode is OFF, and the port only in MANUAL mode; in
                // every other case the field is null.
                result = setProxyConfig(
                    HttpProxyConfig(
                        mode = networkConfig.proxyMode,
                        hostname = networkConfig.proxyHost.takeIf { networkConfig.proxyMode != ProxyMode.OFF },
                        port = networkConfig.proxyPort.takeIf { networkConfig.proxyMode == ProxyMode.MANUAL }
                    )
                )
            }
            view?.hideProgress()
            // result is the proxy outcome if the proxy call was made, otherwise the IP outcome. A
            // failure keeps the screen open, and with showDialog false it reports nothing.
            when (result) {
                is PrivorioResult.Success -> view?.close()
                is PrivorioResult.Failure -> if (showDialog) view?.showErrorDialog()
            }
        }
    }
}
