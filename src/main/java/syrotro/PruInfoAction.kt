/*
 * Clicks the PRU info screen sends to PruInfoViewModel, which tracks each.
 */
package syrotro

import app.compose.ui.FeatureTemplateEvent

sealed interface PruInfoAction : FeatureTemplateEvent {
    data object InfoIconClicked : PruInfoAction
    data object PruMoreInfoButtonClicked : PruInfoAction
}
