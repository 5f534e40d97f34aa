/*
 * Immutable UI values defaulting to all flags false, element 0 and PHASE_1; only toggleChecked,
 * selectedElement and phase feed stateChangedComparator.
 */
package com.privorio.zenririx.eco_smart

import phase.Phase

data class EvmeRoUiModel(
    val toggleEnabled: Boolean = false,
    val toggleChecked: Boolean = false,
    val radioGroupEnabled: Boolean = false,
    val selectedElement: Int = 0,
    val isEcoModeCompatible: Boolean = false,
    val hasError: Boolean = false,
    val isOcppEnabled: Boolean = false,
    val phase: Phase = Phase.PHASE_1,
    val isPhaseVisible: Boolean = false
)
