package alvilix

import app.viewmodel.ViewState

/**
 * The EV unlink screen: the linked EV's name (shown in the confirmation dialog), whether the dialog shows and
 * whether the unlink is running.
 */
internal data class AlviLixViewState(
    val evName: String = "",
    val displayDialog: Boolean = false,
    val isLoading: Boolean = false,
) : ViewState
