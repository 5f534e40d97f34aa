/*
 * One-off effects sent to the screen as FeatureTemplateEffect: navigation targets, showing or
 * hiding the save confirmation, the info dialog, and outcomes of saving, clearing or loading.
 */
package charger.bravalor

import app.compose.ui.FeatureTemplateEffect

sealed interface EvmeRoViewEvent : FeatureTemplateEffect {
    data object NavigateToClearConfigScreen : EvmeRoViewEvent
    data object ShowFentaDexConfigScreen : EvmeRoViewEvent
    data object ShowBravaLorTroubleShootingScreen : EvmeRoViewEvent
    data object ShowSaveConfirmation : EvmeRoViewEvent

    /**
     * These plain objects print a hashed default toString instead of their name, unlike the data
     * objects above.
     */
    object NavigateBack : EvmeRoViewEvent
    object HideSaveConfirmation : EvmeRoViewEvent
    object ConfigurationSaved : EvmeRoViewEvent
    object ConfigurationSaveFailed : EvmeRoViewEvent
    object ConfigurationCleared : EvmeRoViewEvent
    object ConfigurationLoadFailed : EvmeRoViewEvent
    object ShowInfoDialog : EvmeRoViewEvent
}
