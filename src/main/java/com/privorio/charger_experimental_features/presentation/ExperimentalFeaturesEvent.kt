/*
 * Defines the one-off view event, Refresh, sent whenever the view model receives Initialize.
 */
package com.privorio.charger_experimental_features.presentation

import app.viewmodel.ViewEvent

sealed class ExperimentalFeaturesEvent : ViewEvent {
    object Refresh : ExperimentalFeaturesEvent()
}
