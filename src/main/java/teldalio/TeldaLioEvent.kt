/*
 * Effects the unlock screen sends: going back, success carrying the new pin, or an unrecoverable
 * SIM.
 */
package teldalio

import app.compose.ui.FeatureTemplateEffect

sealed interface TeldaLioEvent : FeatureTemplateEffect {
    data object NavigateBack : TeldaLioEvent
    data class OnSimUnlockedSuccess(val pin: String) : TeldaLioEvent
    data object OnSimUnrecoverable : TeldaLioEvent
}
