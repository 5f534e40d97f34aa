/*
 * Screen model; defaults give a disabled radio group, PHASE_1 and no warning.
 */
package vallevan

import phase.Phase

data class TalviVoUiModel(
    val radioGroupEnabled: Boolean = false,
    val phase: Phase = Phase.PHASE_1,
    val showPhaseWarning: Boolean = false,
)
