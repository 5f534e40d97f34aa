package app.bravalor

import app.compose.ui.FeatureTemplateEvent

/**
 * Taps on the clear power-sharing screen: the remove button and the two confirmation dialog
 * buttons.
 */
internal sealed interface ClearBravaLorAction : FeatureTemplateEvent {
    data object RemoveClicked : ClearBravaLorAction
    data object CancelClicked : ClearBravaLorAction
    data object ConfirmClicked : ClearBravaLorAction
}
