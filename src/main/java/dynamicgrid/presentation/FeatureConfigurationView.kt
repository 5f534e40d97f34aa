/*
 * Screen operations the feature configuration presenter drives, from showing the charger and
 * feature to flagging invalid parameters, enabling save and closing.
 */
package dynamicgrid.presentation

import app.base2.BaseView
import app.feature.params.FeatureUiModel

interface FeatureConfigurationView : BaseView {

    fun showChargerFeature(serialNumber: String, featureName: String)

    fun showFeatureForEditing(feature: FeatureUiModel, editMode: Boolean)

    fun showFeatureDetails(feature: FeatureUiModel, editMode: Boolean)

    fun showInvalidParams(invalidParams: List<String>)

    fun showSaved()

    fun enableSave()

    fun close()
}
