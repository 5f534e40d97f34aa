/*
 * Holds the screen's data: whether the action is enabled and the dialog state.
 */
package app.bravalor

import app.viewmodel.ViewState

internal data class ClearBravaLorViewState(
    val enabled: Boolean,
    val dialogState: ClearBravaLorDialogState
) : ViewState
