package vallevan

import app.compose.ui.FeatureTemplateEvent

/**
 * What the phases screen reports: a phase picked by its list position, or the info button.
 */
sealed class TalviVoUiEvent : FeatureTemplateEvent {
    data class PhaseSelected(val phase: Int) : TalviVoUiEvent()

    data object InfoClicked : TalviVoUiEvent()
}
