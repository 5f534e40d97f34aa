/*
 * Holds the installation options screen as one of four states. Content and Saving carry a
 * ZenroRexUiModel, so the model stays readable during a save.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.viewmodel.ViewState
import zenrorex.ZenroRexUiModel

sealed class InstallationOptionsUiState : ViewState {
    data class Content(override val data: ZenroRexUiModel) : InstallationOptionsUiState()
    object Loading : InstallationOptionsUiState()
    object Error : InstallationOptionsUiState()
    data class Saving(override val data: ZenroRexUiModel) : InstallationOptionsUiState()

    // Only states that carry loaded data return it
    open val data: ZenroRexUiModel?
        get() = null

    /**
     * True only for Saving. Unlike Loading and Error, Saving still exposes data.
     */
    val isSaving: Boolean
        get() = this is Saving
}
