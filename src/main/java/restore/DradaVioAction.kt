/*
 * Events the restore screen sends to its view model; only the confirm event also extends
 * FeatureTemplateEventUnit.
 */
package restore

import app.compose.ui.FeatureTemplateEvent

sealed interface DradaVioAction : FeatureTemplateEvent {
    data object OnRestoreButtonClicked : DradaVioAction
    data object OnConfirmRestoreButtonClicked : FeatureTemplateEvent.FeatureTemplateEventUnit(), DradaVioAction
    data object OnConfirmationDialogDismissed : DradaVioAction
}
