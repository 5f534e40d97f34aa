/*
 * Drives an availability sheet's state and one-shot events from view actions. Display and Sync
 * actions turn their values into a new state through the mapper, then report that state to the
 * tracker. Update and dismiss clicks are tracked first and then answered with events. The initial
 * state is SaveFailed. The feature name comes from saved state and is tracked as an empty string
 * when it is absent.
 */
package com.privorio.zenririx.common.presentation.availability

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ca0.AboutTheAppTracker
import ca0.EnableAutomaticUpdatesSheetAction
import ca0.EnableAutomaticUpdatesSheetEvent
import ca0.NotAvailableStateMapper
import da0.FeatureName
import da0.NotAvailableTracker
import app.result.orDefault
import kotlinx.coroutines.launch
import n70.HasChargerSoftwareUseCase
import p11.AppNavigator
import app.util5.empty
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

class NotAvailableViewModel(
    savedStateHandle: SavedStateHandle,
    private val hasChargerSoftware: HasChargerSoftwareUseCase,
    private val mapper: NotAvailableStateMapper,
    private val tracker: NotAvailableTracker
) : ViewModel(),
    StatefulViewModel<AboutTheAppTracker> by StateHolder(AboutTheAppTracker.SaveFailed),
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> by EventChannel() {

    /**
     * Read from saved state under "arg_feature_name" and null when missing. Every tracker call
     * passes it through getTrackingValue, so a missing name never reaches the tracker as null.
     */
    private val featureName: FeatureName? = savedStateHandle["arg_feature_name"]

    fun onViewAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.UpdateClick -> handleOnUpdateClick()
            EnableAutomaticUpdatesSheetAction.Dismiss -> handleDismissClick()
            is EnableAutomaticUpdatesSheetAction.Display -> handleDisplayAction(action = action)
            is EnableAutomaticUpdatesSheetAction.Sync -> handleSyncAction(action = action)
        }
    }

    private fun handleDisplayAction(action: EnableAutomaticUpdatesSheetAction.Display) {
        // setState must run before trackCurrentState, because tracking reads stateFlow's current
        // value. Swapping the two lines would report the previous state instead of the new one.
        setState(mapper.mapDisplay(action.value))
        trackCurrentState()
    }

    private fun handleSyncAction(action: EnableAutomaticUpdatesSheetAction.Sync) {
        setState(mapper.mapSync(action.value))
        trackCurrentState()
    }

    private fun handleOnUpdateClick() {
        // The click is tracked synchronously, before the charger-software check starts, so it is
        // recorded whatever the check returns.
        tracker.trackUpdate(featureName.getTrackingValue())
        viewModelScope.launch {
            // An unknown result is treated as having the charger software
            val hasChargerSoftware = hasChargerSoftware.execute().orDefault(true)
            if (hasChargerSoftware) {
                // With no feature name the Navigate destination is an empty string.
                val name = featureName?.value.orEmpty()
                sendEvent(EnableAutomaticUpdatesSheetEvent.Navigate(destination = name))
            } else {
                // Sent only when the use case explicitly reports no charger software.
                sendEvent(EnableAutomaticUpdatesSheetEvent.ShowError)
            }
        }
    }

    private fun handleDismissClick() {
        tracker.trackDismiss(featureName.getTrackingValue())
        // Dismiss changes no state; it only tracks and emits the Dismiss event.
        sendEvent(EnableAutomaticUpdatesSheetEvent.Dismiss)
    }

    /**
     * Maps each state to exactly one tracker call tagged with the feature name. For example, if
     * mapDisplay yields OpenPlugs for a feature "x", this calls trackPlugs("x"). SaveSucceeded
     * also passes its value along, while SaveFailed tracks nothing and navigates back instead.
     */
    private fun trackCurrentState() {
        when (val currentState = stateFlow().value) {
            AboutTheAppTracker.Retry -> {
                tracker.trackRetry(featureName.getTrackingValue())
            }

            AboutTheAppTracker.OpenUpdates -> {
                tracker.trackUpdates(featureName.getTrackingValue())
            }

            AboutTheAppTracker.OpenPlugs -> {
                tracker.trackPlugs(featureName.getTrackingValue())
            }

            AboutTheAppTracker.OpenSupport -> {
                tracker.trackSupport(featureName.getTrackingValue())
            }

            AboutTheAppTracker.OpenAppSettings -> {
                tracker.trackSettings(featureName.getTrackingValue())
            }

            AboutTheAppTracker.NavigateBack -> {
                tracker.trackBack(featureName.getTrackingValue())
            }

            AboutTheAppTracker.ConfirmDiscard -> {
                tracker.trackDiscard(featureName.getTrackingValue())
            }

            is AboutTheAppTracker.SaveSucceeded -> {
                tracker.trackSaved(currentState.value, featureName.getTrackingValue())
            }

            AboutTheAppTracker.SaveFailed -> {
                // Because SaveFailed is also the initial state, this runs whenever a mapper
                // returns SaveFailed.
                AppNavigator.navigateBack()
            }
        }
    }

    private fun FeatureName?.getTrackingValue(): String {
        // A null receiver yields String.empty().
        return this?.value ?: String.empty()
    }
}
