/*
 * Drives the experimental features screen by handing state storage to ViewStateStore and one-off
 * event delivery to ViewModelEvents. On construction it resets the state to Initial and calls the
 * tracker's logAvailableFeatures with null. Each Initialize action then emits a Refresh event
 * without touching the state.
 */
package com.privorio.charger_experimental_features.presentation

import app.analytics.tracking.ExperimentalFeaturesTracker
import androidx.lifecycle.ViewModel
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class ExperimentalFeaturesViewModel(
    private val tracker: ExperimentalFeaturesTracker
) : ViewModel(),
    ViewStateHolder<ExperimentalFeaturesState> by ViewStateStore(ExperimentalFeaturesState.Initial),
    ActionHandler<ExperimentalFeaturesAction>,
    ViewEventSource<ExperimentalFeaturesEvent> by ViewModelEvents() {

    init {
        initialize()
    }

    /**
     * setState here repeats the store's starting value of Initial, so the state is the same before
     * and after this call.
     */
    private fun initialize() {
        setState(ExperimentalFeaturesState.Initial)
        tracker.logAvailableFeatures(null)
    }

    /**
     * The when has no else branch, so it compiles only while it covers every subtype of the sealed
     * action class; each new action needs a branch here.
     */
    override fun handleAction(action: ExperimentalFeaturesAction) = when (action) {
        ExperimentalFeaturesAction.Initialize -> sendEvent(ExperimentalFeaturesEvent.Refresh)
    }
}
