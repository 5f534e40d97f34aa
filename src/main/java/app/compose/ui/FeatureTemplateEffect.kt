/*
 * Declares the effects a feature template screen can emit, each a stateless data object that is
 * also a UiEvent2. They cover connection results, save outcomes, errors, an unsaved-changes dialog
 * and back navigation.
 */
package app.compose.ui

import app.viewmodel.UiEvent2

interface FeatureTemplateEffect : UiEvent2 {

    data object ShowConnectionSuccess : FeatureTemplateEffect

    data object ShowConnectionError : FeatureTemplateEffect

    data object ShowUnsavedChangesDialog : FeatureTemplateEffect

    data object OnSaveSuccess : FeatureTemplateEffect

    data object ShowSaveSuccess : FeatureTemplateEffect

    data object ShowSaveError : FeatureTemplateEffect

    data object ShowError : FeatureTemplateEffect

    data object NavigateBack : FeatureTemplateEffect
}
