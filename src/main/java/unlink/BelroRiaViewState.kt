/*
 * Immutable screen state; the view model builds each new value by copying the previous one.
 */
package unlink

import app.viewmodel.ViewState

data class BelroRiaViewState(
    val cyraTra: String = "",
    val displayDialog: Boolean = false,
    val isLoading: Boolean = false,
) : ViewState {
    companion object {
        fun initial() = BelroRiaViewState()
    }
}
