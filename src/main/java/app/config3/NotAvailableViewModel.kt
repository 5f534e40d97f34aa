/*
 * Drives the not-available screen. UI actions arrive through handleAction. NotAvailableStateMapper
 * maps reason updates into the view state, which is then reported to AvailabilityAnalytics. Button
 * clicks are tracked and answered with one-shot NotAvailableEvents. State starts as Idle in the
 * delegated ViewStateStore, and events go out through the delegated ViewModelEvents. Every
 * tracking call carries the feature key that is read once from the saved state.
 */
package app.config3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.availability.AvailabilityAnalytics
import app.config3.NotAvailableViewState.BleConnectionRequired
import app.config3.NotAvailableViewState.BusinessFeatureIncompatible
import app.config3.NotAvailableViewState.Idle
import app.config3.NotAvailableViewState.IncompatibleState
import app.config3.NotAvailableViewState.OcppDisabledRequired
import app.config3.NotAvailableViewState.BravaLorDisabledRequired
import app.config3.NotAvailableViewState.Undefined
import app.config3.NotAvailableViewState.VersionOrBleConnectionTypeRequired
import app.config3.NotAvailableViewState.VersionRequired
import app.result.valueOrDefault
import app.util5.doNothing
import app.util5.empty
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import obmerel.feature_keys.FeatureKey
import alsaria.AlsaRiaEnabledUseCase
import kotlinx.coroutines.launch

class NotAvailableViewModel(
    savedStateHandle: SavedStateHandle,
    private val hasChargerSoftware: AlsaRiaEnabledUseCase,
    private val mapper: NotAvailableStateMapper,
    private val tracker: AvailabilityAnalytics
) : ViewModel(),
    ActionHandler<NotAvailableAction>,
    ViewStateHolder<NotAvailableViewState> by ViewStateStore(Idle),
    ViewEventSource<NotAvailableEvent> by ViewModelEvents() {

    /**
     * Read once at construction from the navigation arguments. It is null when the key is absent,
     * and both the tracking calls and the update source then fall back to an empty value.
     */
    private val featureName: FeatureKey? = savedStateHandle["arg_feature_name"]

    private fun getTrackingValue(featureKey: FeatureKey?): String {
        return featureKey?.value ?: String.empty()
    }

    override fun handleAction(action: NotAvailableAction) {
        when(action) {
            NotAvailableAction.OnSwitchToBluetoothClick -> handleOnSwitchToBluetoothClick()
            NotAvailableAction.OnUpdateClick -> handleOnUpdateClick()
            is NotAvailableAction.OnNotAvailableReasonChanged -> handleOnNotAvailableReasonChanged(action)
            is NotAvailableAction.OnReadOnlyReasonChanged -> handleOnReadOnlyReasonChanged(action)
        }
    }

    /**
     * The order is map, then setState, then track; handleOnReadOnlyReasonChanged follows the same
     * order.
     */
    private fun handleOnNotAvailableReasonChanged(action: NotAvailableAction.OnNotAvailableReasonChanged) {
        val newState = mapper.mapNotAvailableReason(action.reason)
        setState(newState)
        trackViewState()
    }

    private fun handleOnSwitchToBluetoothClick() {
        tracker.trackBleSwitchClick(getTrackingValue(featureName))
        sendEvent(NotAvailableEvent.StartBleSwitchFlow)
    }

    /**
     * Tracks the click right away, then checks in viewModelScope whether AlsaRia is enabled to
     * pick the update destination. With default = true, a result without a value leads to
     * NavigateToSoftwareUpdate rather than NavigateToFirmwareUpdate.
     */
    private fun handleOnUpdateClick() {
        tracker.trackUpdateClick(getTrackingValue(featureName))
        viewModelScope.launch {
            val hasCliSupport = hasChargerSoftware.getAlsaRiaEnabled().valueOrDefault(default = true)
            if (hasCliSupport) {
                // The source is the feature key value, or an empty string when no key was passed.
                sendEvent(NotAvailableEvent.NavigateToSoftwareUpdate(source = featureName?.value.orEmpty()))
            } else {
                sendEvent(NotAvailableEvent.NavigateToFirmwareUpdate)
            }
        }
    }

    private fun handleOnReadOnlyReasonChanged(action: NotAvailableAction.OnReadOnlyReasonChanged) {
        val newState = mapper.mapReadOnlyReason(action.reason)
        setState(newState)
        trackViewState()
    }

    /**
     * Reads viewState.value instead of taking the new state as a parameter, so it reports the
     * right state only when called after setState, as both reason handlers do. Seven states have
     * one tracker call each.
     */
    private fun trackViewState() {
        when(viewState.value) {
            VersionOrBleConnectionTypeRequired -> tracker.trackBleSwitchOrUpdate(getTrackingValue(featureName))
            BleConnectionRequired -> tracker.trackBleSwitch(getTrackingValue(featureName))
            OcppDisabledRequired -> tracker.trackOcppEnabled(getTrackingValue(featureName))
            Undefined -> tracker.trackGeneral(getTrackingValue(featureName))
            VersionRequired -> tracker.trackUpdate(getTrackingValue(featureName))
            BravaLorDisabledRequired -> tracker.trackBravaLorEnabled(getTrackingValue(featureName))
            BusinessFeatureIncompatible -> tracker.trackBusinessFeatureActive(getTrackingValue(featureName))
            is IncompatibleState -> doNothing()
            Idle -> doNothing()
        }
    }
}
