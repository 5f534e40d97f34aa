/*
 * User and result events sent by the configuration screen. Most are bare clicks; OnConfigChanged
 * carries a toggle state with an Int selected option, and OnSavePhaseSuccess carries the Phase
 * that was saved.
 */
package com.privorio.zenririx.eco_smart

import app.compose.ui.FeatureTemplateEvent
import phase.Phase

sealed interface EvmeRoConfigEvent : FeatureTemplateEvent {
    data object OnIHaveAMeterButtonClicked : EvmeRoConfigEvent
    data object OnWhatCanBeDoneButtonClicked : EvmeRoConfigEvent
    data object OnMoreInfoAboutMetersButtonClicked : EvmeRoConfigEvent
    data object OnPhasesCellClicked : EvmeRoConfigEvent
    data class OnConfigChanged(val isChecked: Boolean, val selectedOption: Int) : EvmeRoConfigEvent
    data object OnInfoIconClicked : EvmeRoConfigEvent
    data class OnSavePhaseSuccess(val phase: Phase) : EvmeRoConfigEvent
}
