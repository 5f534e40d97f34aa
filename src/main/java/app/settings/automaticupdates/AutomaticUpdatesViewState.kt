/*
 * Immutable screen state: a load or save phase, plus the loaded and edited flags, with
 * isDataChanged comparing them through a replaceable function that defaults to inequality.
 */
package app.settings.automaticupdates

import app.viewmodel.ViewState

data class AutomaticUpdatesViewState(
    val state: State = State.Loading,
    val initialData: Boolean = false,
    val currentData: Boolean = false,
    val dataDiffUtil: (Boolean, Boolean) -> Boolean = ::isDifferent
) : ViewState {
    sealed interface State {
        data object Loading : State
        data object Loaded : State
        data object Saving : State
        data object LoadError : State
    }

    /**
     * Recomputed on every read; for example, initial false and current true gives true.
     */
    val isDataChanged: Boolean
        get() = dataDiffUtil(initialData, currentData)

    companion object {
        private fun isDifferent(initialData: Boolean, currentData: Boolean): Boolean {
            return initialData != currentData
        }
    }
}
