/*
 * Turns view actions into analytics calls, state updates and one-off events. State storage and
 * event delivery are delegated to ViewStateStore and ViewModelEvents, and this class supplies only
 * the action logic. The screen's title depends on OnViewCreated arriving first. Both click actions
 * record a tracker call before sending their navigation event.
 */
package wifi.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.wifi.WifiNetworkOptionsTracker
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import app.wificonfig.ssidArg

/**
 * State starts from empty(); the title stays unset until OnViewCreated applies the saved SSID.
 */
class WifiConfigurationViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: WifiNetworkOptionsTracker
) :
    ViewModel(),
    ViewStateHolder<WifiConfigurationViewState> by ViewStateStore(initialState = WifiConfigurationViewState.empty()),
    ActionHandler<WifiConfigurationViewAction>,
    ViewEventSource<WifiConfigurationViewEvent> by ViewModelEvents() {

    /**
     * The SSID is read once, at construction, from the saved state handle, and reused on every
     * OnViewCreated.
     */
    private val savedSsid: String = savedStateHandle.ssidArg

    /**
     * Only the two configure clicks and OnViewCreated call the tracker; back and save-success just
     * forward an event.
     */
    override fun handleAction(action: WifiConfigurationViewAction) = when (action) {
        WifiConfigurationViewAction.OnBackClicked -> {
            sendEvent(WifiConfigurationViewEvent.NavigateBack)
        }

        WifiConfigurationViewAction.OnConfigureHttpProxyClicked -> {
            tracker.trackProxyConfigSelect()
            sendEvent(WifiConfigurationViewEvent.NavigateToConfigureProxyScreen)
        }

        WifiConfigurationViewAction.OnConfigureIpAddressClicked -> {
            tracker.trackIpAddressSelect()
            sendEvent(WifiConfigurationViewEvent.NavigateToConfigureIpAddressScreen)
        }

        WifiConfigurationViewAction.OnSaveSettingsSuccess ->
            sendEvent(WifiConfigurationViewEvent.ShowSettingsSavedSuccess)

        WifiConfigurationViewAction.OnViewCreated -> {
            tracker.trackOpened()
            // The state is updated through a function of the current state, so a repeated
            // OnViewCreated sets the same SSID again and changes nothing else.
            updateState(::withSavedSsid)
        }
    }

    /**
     * For example, a saved SSID of "Home" yields the current state with ssidName "Home" and all
     * other fields unchanged.
     */
    private fun withSavedSsid(
        currentViewState: WifiConfigurationViewState
    ): WifiConfigurationViewState {
        return currentViewState.copy(
            ssidName = savedSsid
        )
    }
}
