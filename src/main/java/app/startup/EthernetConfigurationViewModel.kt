/*
 * Turns Ethernet screen actions into analytics calls and view events. Each configuration click is
 * tracked first and then answered with the matching navigation event, while save success and back
 * only emit an event. Event sending is delegated to ViewModelEventsImpl, and the screen consumes
 * those events.
 */
package app.startup

import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import androidx.lifecycle.ViewModel

class EthernetConfigurationViewModel(
    private val tracker: EthernetAnalyticsTracker,
) : ViewModel(), ActionHandler<EthernetConfigurationViewAction>,
    ViewEventSource<EthernetConfigurationViewEvent> by ViewModelEvents() {

    /**
     * Runs once per view model instance, so a screen view is recorded when the view model is
     * created, not on each recomposition.
     */
    init {
        tracker.trackScreenView()
    }

    /**
     * Each branch sends exactly one event. Only the proxy and IP address clicks also call the
     * tracker, and they do so before sending.
     */
    override fun handleAction(action: EthernetConfigurationViewAction) {
        when (action) {
            EthernetConfigurationViewAction.OnConfigureHttpProxyClicked -> {
                tracker.trackProxyConfigSelect()
                sendEvent(EthernetConfigurationViewEvent.NavigateToConfigureProxyScreen)
            }
            EthernetConfigurationViewAction.OnConfigureIpAddressClicked -> {
                tracker.trackIpAddressSelect()
                sendEvent(EthernetConfigurationViewEvent.NavigateToConfigureIpAddressScreen)
            }
            EthernetConfigurationViewAction.OnSaveSettingsSuccess -> {
                sendEvent(EthernetConfigurationViewEvent.ShowSettingsSavedSuccess)
            }
            EthernetConfigurationViewAction.OnBackClicked -> {
                sendEvent(EthernetConfigurationViewEvent.NavigateBack)
            }
        }
    }
}
