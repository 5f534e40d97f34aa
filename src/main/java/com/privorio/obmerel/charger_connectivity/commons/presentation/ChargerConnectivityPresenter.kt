package com.privorio.obmerel.charger_connectivity.commons.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import data.session.FeatureFlagSource
import domain.usecase.IsEnabledUseCase
import domain.usecase2.IsNetworkFlagEnabledUseCase

/**
 * The connectivity menu: the connection types the open charger supports are enabled (the same checks as the
 * settings' network screen), each opens its own configuration.
 */
class ChargerConnectivityPresenter(
    private val view: ChargerConnectivityView?,
    private val isWifiCompatible: IsNetworkFlagEnabledUseCase,
    private val isGsmCompatible: IsEnabledUseCase,
    private val isEthernetCompatible: FeatureFlagSource,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun onViewStarted() {
        view?.disableAllConnectionTypes()
        if (isWifiCompatible()) view?.enableWifi()
        if (isEthernetCompatible.isFeatureEnabled()) view?.enableEthernet()
        if (isGsmCompatible.execute()) view?.enableMobile()
    }

    fun onWifiClicked() {
        view?.openWifiConnection()
    }

    fun onEthernetClicked() {
        view?.openEthernetConfig()
    }

    fun onMobileClicked() {
        view?.openMobileConnection()
    }

    fun onStartButtonClicked() {
        view?.close()
    }

    fun onNext() {
        view?.close()
    }
}
