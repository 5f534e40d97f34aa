/*
 * Lists the actions the electricity cost screen can emit. Because the interface is sealed, a
 * `when` over these actions can be exhaustive without an else branch.
 */
package evbetor.presentation

import app.charger.model.ChargerCurrency
import app.compose.ui.FeatureTemplateEvent

sealed interface ElectricityCostAction : FeatureTemplateEvent {
    data object OnElectricityCostSelected : ElectricityCostAction
    data object OnSetVersionSelected : ElectricityCostAction
    data object OnSetTimezoneSelected : ElectricityCostAction
    /**
     * Carries both outcomes of a save as plain flags.
     */
    data class OnTariffSaved(val shouldNavigateToSummary: Boolean, val showSurvey: Boolean) :
        ElectricityCostAction
    data object OnTimeZoneChanged : ElectricityCostAction
    data class OnCurrencySelected(val currency: ChargerCurrency) : ElectricityCostAction
}
