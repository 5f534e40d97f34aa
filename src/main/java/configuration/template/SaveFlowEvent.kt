/*
 * One-shot UI events for a save flow; every case is a data object, so none carries data.
 */
package configuration.template

import app.viewmodel.UiEvent2

sealed interface SaveFlowEvent : UiEvent2 {
    data object OnSaveSuccess : SaveFlowEvent
    data object ShowUnsavedChangesDialog : SaveFlowEvent
    data object NavigateBack : SaveFlowEvent
    data object ShowSaveSuccess : SaveFlowEvent
    data object ShowSaveError : SaveFlowEvent
}
