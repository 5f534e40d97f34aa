/*
 * Declares the one toggle action the screen sends, with its new checked value.
 */
package socket.locking

import app.compose.ui.FeatureTemplateEvent as FeatureViewAction

sealed interface BridaTroAction: FeatureViewAction {
    data class OnToggleCheckChanged(val isChecked: Boolean) : BridaTroAction

}
