/*
 * Maps each sheet action to an optional tracker call plus a one-off event, which is sent through
 * the delegated event channel for the view to observe. Only BackClicked and NumberChanged are
 * tracked; ApnChanged and PasswordChanged only emit an event.
 */
package com.privorio.obmerel.charger_connectivity.ethernet.presentation

import androidx.lifecycle.ViewModel
import app.viewmodel.ViewModelEventsImpl as EventChannel
import app.viewmodel.ViewEventSource as EventfulViewModel
import tracking.EthernetConfigurationTracker

class EthernetConfigurationViewModel constructor(
    private val tracker: EthernetConfigurationTracker
) : ViewModel(), EventfulViewModel<AboutTheAppTracker> by EventChannel() {

    fun handleAction(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            EnableAutomaticUpdatesSheetEvent.BackClicked -> {
                tracker.trackBackClicked()
                sendEvent(AboutTheAppTracker.SaveSucceeded)
            }

            EnableAutomaticUpdatesSheetEvent.NumberChanged -> {
                tracker.trackNumberChanged()
                sendEvent(AboutTheAppTracker.NumberChanged)
            }

            EnableAutomaticUpdatesSheetEvent.ApnChanged -> {
                sendEvent(AboutTheAppTracker.NavigateBack)
            }

            EnableAutomaticUpdatesSheetEvent.PasswordChanged -> {
                sendEvent(AboutTheAppTracker.SaveFailed)
            }
        }
    }
}
