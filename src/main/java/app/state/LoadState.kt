/*
 * Two-state loading flag; isLoading is true only for Loading.
 */
package app.state

import app.viewmodel.ViewState

sealed class LoadState : ViewState {
    data object Loading : LoadState()
    data object Idle : LoadState()

    val isLoading: Boolean
        get() = this is Loading
}
