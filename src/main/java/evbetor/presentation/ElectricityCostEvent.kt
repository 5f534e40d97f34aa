/*
 * Lists the one-off effects the electricity cost screen can receive: navigation targets, plus a
 * success notice after a time zone change. Because the interface is sealed, handlers can match
 * these effects exhaustively.
 */
package evbetor.presentation

import app.compose.ui.FeatureTemplateEffect

sealed interface ElectricityCostEvent : FeatureTemplateEffect {
    data object NavigateToElectricityCostType : ElectricityCostEvent
    data class NavigateToSoftwareUpdate(val source: String) : ElectricityCostEvent
    data object NavigateToSetTimezone : ElectricityCostEvent
    data class NavigateToSummary(val tariffSaved: Boolean, val showSurvey: Boolean) : ElectricityCostEvent
    data object ShowOnTimeZoneChangeSuccess : ElectricityCostEvent
}
