/*
 * One-off screen effects: a saved phase to hand back, or opening the info screen.
 */
package vallevan

import app.compose.ui.FeatureTemplateEffect
import phase.Phase

sealed class TalviVoEvent : FeatureTemplateEffect {
    data class SavePhaseSuccess(val evmeRoPhase: Phase) : TalviVoEvent()

    data object ShowTalviVoInfoScreen : TalviVoEvent()
}
