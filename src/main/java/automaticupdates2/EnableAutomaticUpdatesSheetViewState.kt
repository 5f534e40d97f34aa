package automaticupdates2

import app.viewmodel.ViewState

/**
 * isLoading is true while the enable request runs.
 */
data class EnableAutomaticUpdatesSheetViewState(val isLoading: Boolean) : ViewState {
    companion object {
        fun initial() = EnableAutomaticUpdatesSheetViewState(isLoading = false)
    }
}
