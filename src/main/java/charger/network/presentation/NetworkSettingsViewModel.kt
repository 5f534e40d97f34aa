/*
 * Drives the network settings screen. When the view is created, it records a screen analytics
 * event and publishes a state listing the connection types whose checks pass. Each tap on a type
 * records that type's analytics event and emits the matching navigation event. State lives in the
 * delegated ViewStateStore, which starts with an empty list until OnViewCreated is handled. Events
 * go out through the delegated event source.
 */
package charger.network.presentation

import androidx.lifecycle.ViewModel
import app.util5.immutableListOf
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import com.google.common.collect.ImmutableList
import data.session.FeatureFlagSource as ChargeCircleFeatures
import domain.usecase.IsEnabledUseCase
import domain.usecase2.IsNetworkFlagEnabledUseCase
import settings.connectivity.ConnectivitySettingsAnalytics

public class NetworkSettingsViewModel(
    private val isWifiCompatibleUseCase: IsNetworkFlagEnabledUseCase,
    private val isGsmCompatibleUseCase: IsEnabledUseCase,
    private val isEthernetCompatibleUseCase: ChargeCircleFeatures,
    private val tracker: ConnectivitySettingsAnalytics
) : ViewModel(),
    ViewStateHolder<ChargerNetworkSettingsViewState> by ViewStateStore(ChargerNetworkSettingsViewState(immutableListOf())),
    ActionHandler<NetworkSettingsAction>,
    ViewEventSource<NetworkSettingsEvent> by ViewModelEvents<NetworkSettingsEvent>() {

    /**
     * Checks the three sources in turn and appends each type whose check passes. The list keeps
     * the order WIFI, ETHERNET, MOBILE, not the enum order. For example, if only Wi-Fi and mobile
     * pass, the result is [WIFI, MOBILE]; if none pass, it is empty.
     */
    private fun buildConnectionTypes(): ImmutableList<ChargerNetworkSettingsViewState.ConnectionType> {
        val connectionTypes =
            mutableListOf<ChargerNetworkSettingsViewState.ConnectionType>()
        if (isWifiCompatibleUseCase()) {
            connectionTypes.add(ChargerNetworkSettingsViewState.ConnectionType.WIFI)

        }
        if (isEthernetCompatibleUseCase.isFeatureEnabled()) {
            connectionTypes.add(ChargerNetworkSettingsViewState.ConnectionType.ETHERNET)

        }

        if (isGsmCompatibleUseCase.execute()) {
            connectionTypes.add(ChargerNetworkSettingsViewState.ConnectionType.MOBILE)
        }
        return connectionTypes.toImmutableList()
    }

    override fun handleAction(action: NetworkSettingsAction) {
        when (action) {
            NetworkSettingsAction.OnViewCreated -> {
                tracker.trackSettingsScreen()
                // Replaces the whole state with a freshly computed list, so handling OnViewCreated
                // again rereads all three checks.
                setState(ChargerNetworkSettingsViewState(buildConnectionTypes()))
            }
            NetworkSettingsAction.OnEthernetSettingsClicked -> {
                tracker.trackEthernetNetwork()
                sendEvent(NetworkSettingsEvent.GoToEthernetSettings)
            }

            NetworkSettingsAction.OnMobileSettingsClicked -> {
                tracker.trackMobileNetwork()
                sendEvent(NetworkSettingsEvent.GoToMobileSettings)

            }

            NetworkSettingsAction.OnWifiSettingsClicked -> {
                tracker.trackWifiNetwork()
                sendEvent(NetworkSettingsEvent.GoToWifiSettings)
            }

            // Back is the only action that records no analytics event.
            NetworkSettingsAction.OnBackPressed -> {
                sendEvent(NetworkSettingsEvent.NavigateBack)
            }
        }
    }
}
