/*
 * Lists the one-off effects the GSM screen emits for navigation and results. Only
 * NavigateToSetConfigScreen carries data: the configuration to edit.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import app.compose.ui.FeatureTemplateEffect
import app.gsm.GsmConfigurationState

sealed interface GsmNavigationEvent : FeatureTemplateEffect {

    data object OnSetConfigSuccess : GsmNavigationEvent

    data object NavigateBack : GsmNavigationEvent

    data object NavigateToUnlockScreen : GsmNavigationEvent

    data class NavigateToSetConfigScreen(
        val configuration: GsmConfigurationState
    ) : GsmNavigationEvent
}
