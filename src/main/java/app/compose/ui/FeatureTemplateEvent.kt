/*
 * Declares the events a feature template screen sends as UiEvent values. They cover connection
 * outcomes, retry and back clicks, and both answers to the unsaved-changes dialog.
 */
package app.compose.ui

import app.viewmodel.UiEvent

interface FeatureTemplateEvent : UiEvent {

    /**
     * Unlike the singleton data objects, this open class can be subclassed to add further events.
     */
    open class FeatureTemplateEventUnit : FeatureTemplateEvent

    data object OnConnectionSuccess : FeatureTemplateEvent

    data object OnConnectionFailure : FeatureTemplateEvent

    data object OnTryAgainButtonClicked : FeatureTemplateEvent

    data object OnBackClick : FeatureTemplateEvent

    data object OnRetryClick : FeatureTemplateEvent

    data object OnUnsavedChangesDialogAcceptClicked : FeatureTemplateEvent

    data object OnUnsavedChangesDialogCancelClicked : FeatureTemplateEvent
}
