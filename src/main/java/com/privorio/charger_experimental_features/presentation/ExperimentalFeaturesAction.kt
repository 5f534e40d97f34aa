/*
 * Defines the single screen action, Initialize, which ExperimentalFeaturesViewModel answers with a
 * Refresh event.
 */
package com.privorio.charger_experimental_features.presentation

import app.viewmodel.UiEvent

sealed class ExperimentalFeaturesAction : UiEvent {
    object Initialize : ExperimentalFeaturesAction()
}
