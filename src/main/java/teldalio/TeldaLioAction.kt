package teldalio

import app.compose.ui.FeatureTemplateEvent

/**
 * Edits on the SIM unlock form; each carries the field's new text.
 */
sealed interface TeldaLioAction : FeatureTemplateEvent {
    data class PukChanged(val value: String) : TeldaLioAction
    data class PinChanged(val value: String) : TeldaLioAction
    data class RepeatPinChanged(val value: String) : TeldaLioAction
}
