/*
 * Holds the current setup screen and loading flag, starting at Idle, not loading.
 */
package app.quabetec

import app.viewmodel.ViewState

internal data class QuabeTecViewState(
    val state: SetupEvent,
    val loading: Boolean
) : ViewState {

    companion object {
        fun initialState() = QuabeTecViewState(
            state = SetupEvent.Idle,
            loading = false
        )
    }
}
