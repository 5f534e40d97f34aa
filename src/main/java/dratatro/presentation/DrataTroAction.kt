package dratatro.presentation

import app.compose.ui.FeatureTemplateEvent as FeatureViewAction

/**
 * Represents user interactions and events specific to the Halo Switch feature.
 * Implements the FeatureViewAction interface.
 */
sealed interface DrataTroAction : FeatureViewAction {
    /**
     * Event triggered when the Halo Switch toggle state changes.
     *
     * @property isChecked The new state of the toggle (true for ON, false for OFF).
     */
    data class OnToggleCheckChanged(val isChecked: Boolean) : DrataTroAction
}
