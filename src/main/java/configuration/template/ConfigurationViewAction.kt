/*
 * Defines the actions a configuration screen sends to its view model. OnSaveClick is an open class
 * rather than an object, so feature screens can subclass it.
 */
package configuration.template

import app.viewmodel.UiEvent

interface ConfigurationViewAction : UiEvent {
    data object OnBackClick : ConfigurationViewAction

    data class NameChanged(val name: String) : ConfigurationViewAction

    open class OnSaveClick : ConfigurationViewAction

    data object OnTryAgainButtonClicked : ConfigurationViewAction

    data object OnUnsavedChangesDialogAcceptClicked : ConfigurationViewAction

    data object OnUnsavedChangesDialogCancelClicked : ConfigurationViewAction
}
