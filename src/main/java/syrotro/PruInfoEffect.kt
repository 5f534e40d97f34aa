/*
 * One-off effects; PruInfoViewModel sends the two Show effects after tracking a click.
 */
package syrotro

import app.compose.ui.FeatureTemplateEffect

sealed interface PruInfoEffect : FeatureTemplateEffect {
    data object NavigateBack : PruInfoEffect
    data object ShowInfoScreen : PruInfoEffect
    data object ShowPruMoreInfoScreen : PruInfoEffect
}
