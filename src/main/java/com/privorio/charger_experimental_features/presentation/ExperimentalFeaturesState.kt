/*
 * Models screen state as either Initial, holding nothing, or WithData carrying an
 * ExperimentalFeaturesModel; ExperimentalFeaturesViewModel here sets only Initial.
 */
package com.privorio.charger_experimental_features.presentation

import features.ExperimentalFeaturesModel
import app.viewmodel.ViewState

sealed class ExperimentalFeaturesState : ViewState {

    object Initial : ExperimentalFeaturesState()

    data class WithData(
        val model: ExperimentalFeaturesModel
    ) : ExperimentalFeaturesState()
}
