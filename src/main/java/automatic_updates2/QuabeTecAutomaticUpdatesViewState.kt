/*
 * Screen state holding only the loading flag; initial() starts it as not loading.
 */
package automatic_updates2

import app.viewmodel.ViewState

data class QuabeTecAutomaticUpdatesViewState(
    val isLoading: Boolean,
) : ViewState {
    companion object {
        fun initial() = QuabeTecAutomaticUpdatesViewState(
            isLoading = false
        )
    }
}
