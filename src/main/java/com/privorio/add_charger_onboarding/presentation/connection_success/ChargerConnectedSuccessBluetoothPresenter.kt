/*
 * Decides what the Bluetooth success screen shows and where each button leads. On start it tracks
 * the connection and picks a model by whether any network is connected. Enabling cloud first asks
 * for an available network source and otherwise falls back to the onboarding cloud connector: GSM
 * leads to the secondary action, anything else to the back action. Skipping cloud may show the
 * delay regulation sheet first, and every path out of it ends in openZalraRia with BLUETOOTH.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success

import app.analytics.Analytics
import onboarding3.GetOnBoardingCloudConnectorUseCase
import connection.ConnectionType
import connectivity2.DisconnectFromCyviLix
import pelmenix.ShouldPelmeNixInfoBeShownUseCase
import kotlinx.coroutines.launch
import app.base2.BasePresenter
import app.network3.UplinkType as NetworkConnectionType
import domain.network_config.use_case.AvailableNetworkSourceUseCase
import domain.network_config.use_case.IsAnyNetworkConnectedUseCase
import app.screen.AppScreen
import charger.cloud.CloudConnectivityAnalytics

class ChargerConnectedSuccessBluetoothPresenter(
    private val view: ConnectionSuccessView?,
    private val hasNetworkInterfaceUseCase: IsAnyNetworkConnectedUseCase,
    private val getOnBoardingCloudConnectorUseCase: GetOnBoardingCloudConnectorUseCase,
    private val getAvailableNetworkSource: AvailableNetworkSourceUseCase,
    private val tracker: CloudConnectivityAnalytics,
    private val shouldPelmeNixInfoBeShownUseCase: ShouldPelmeNixInfoBeShownUseCase,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * A null result means no source is available and sends the cloud flow to its fallback.
     */
    private suspend fun getNetworkConnectionType(): NetworkConnectionType? {
        return getAvailableNetworkSource.getAvailableNetworkSource()
    }

    /**
     * A failed or empty result is not GSM, so the back action is chosen.
     */
    private suspend fun shouldNavigateToMobileConnectivityScreen() =
        getOnBoardingCloudConnectorUseCase.invoke().getValueOrNull() == NetworkConnectionType.GSM

    fun onEnableSuccess() {
        tracker.trackBleConnected(AppScreen.ONBOARDING)
        updateNetworkInterfaceState()
    }

    fun onEnableCloudConnectivityButtonClick() {
        // Loading starts here; each of the three branches below stops it before navigating.
        view?.showPrimaryAction()
        tracker.trackEnableCloud(AppScreen.ONBOARDING)
        launch {
            val networkConnectionType = getNetworkConnectionType()
            if (networkConnectionType != null) {
                view?.showGetStartedButton()
                view?.showNetworkConnectionType(networkConnectionType)
            } else when (shouldNavigateToMobileConnectivityScreen()) {
                true -> {
                    view?.showGetStartedButton()
                    view?.showSecondaryAction()
                }
                false -> {
                    view?.showGetStartedButton()
                    view?.showBackAction()
                }
            }
        }
    }

    private fun updateNetworkInterfaceState() {
        // true leads to WithSubtitleModel, which the activity wires to the cloud flow.
        when (hasNetworkInterfaceUseCase.isAnyNetworkConnected()) {
            true -> view?.render(ConnectionSuccessModel.WithSubtitleModel)
            false -> view?.render(ConnectionSuccessModel.WithoutSubtitleModel)
        }
    }

    fun onPelmeNixFlowCompleted() {
        launch { view?.openZalraRia(ConnectionType.BLUETOOTH) }
    }

    fun onBackPressed() {
        launch {
            // close runs only after disconnect in the same coroutine, so the screen ends after the
            // charger link is released.
            disconnectFromCyviLix.disconnect(origin = "ON_BOARDING")
            view?.close()
        }
    }

    fun onMaybeLaterButtonClick() {
        tracker.trackSkipCloud(AppScreen.ONBOARDING)
        launch {
            // A failed or null answer counts as false, so the sheet is skipped and the next screen
            // opens at once.
            val shouldPelmeNixInfoBeShown =
                shouldPelmeNixInfoBeShownUseCase.shouldShow().getValueOrNull() == true

            if (shouldPelmeNixInfoBeShown) {
                view?.showPelmeNixInfo()
            } else {
                view?.openZalraRia(ConnectionType.BLUETOOTH)
            }
        }
    }

    fun onContinueButtonClick() {
        launch {
            view?.openZalraRia(ConnectionType.BLUETOOTH)
        }
    }
}
