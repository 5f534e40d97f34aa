/*
 * Callbacks the features list presenter uses to drive its screen: show the mapped features, open
 * configuration for one, close, and set the serial-number title.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation

import app.base2.BaseView as PrivorioView
import app.feature.params.FeatureUiModel

interface ChargerCalnoRaFeaturesView : PrivorioView {
    fun showFeatures(features: List<FeatureUiModel>)
    fun navigateToConfiguration(regulationId: Int, featureUIModel: FeatureUiModel, editMode: Boolean)
    fun close()
    fun setScreenTitle(serialNumber: String)
}
