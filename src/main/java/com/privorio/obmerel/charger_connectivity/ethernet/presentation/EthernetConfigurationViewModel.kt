package com.privorio.obmerel.charger_connectivity.ethernet.presentation

import androidx.lifecycle.ViewModel
import events.EventChannel
import events.EventfulViewModel
import tracking.EthernetConfigurationTracker

class EthernetConfigurationViewModel constructor(
    private val tracker: EthernetConfigurationTracker
) : ViewModel(), EventfulViewModel<AboutTheAppTracker> by EventChannel() {

    fun handleAction(action: EnableAutomaticUpdatesSheetEvent) {
        // Every action emits exactly one event; only BackClicked and NumberChanged are also
        // tracked.
        when (action) {
            EnableAutomaticUpdatesSheetEvent.BackClicked -> {
                tracker.trackBackClicked()
                emit(AboutTheAppTracker.SaveSucceeded)
            }

            EnableAutomaticUpdatesSheetEvent.NumberChanged -> {
                tracker.trackNumberChanged()
                emit(AboutTheAppTracker.NumberChanged)
            }

            EnableAutomaticUpdatesSheetEvent.ApnChanged -> {
                emit(AboutTheAppTracker.NavigateBack)
            }

            EnableAutomaticUpdatesSheetEvent.PasswordChanged -> {
                emit(AboutTheAppTracker.SaveFailed)
            }
        }
    }
}
