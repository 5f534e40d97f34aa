package app.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Represents a view state store.
 *
 * @param VS The type of view state.
 * @property state The current view state.
 */
class ViewStateStore<VS : ViewState>(initialState: VS) : ViewStateHolder<VS> {

    private val state = MutableStateFlow(initialState)

    override fun updateState(function: (VS) -> VS) {
        // MutableStateFlow.update may run the function again if the state changes concurrently, so
        // the function should have no side effects.
        state.update(function)
    }

    override val viewState : StateFlow<VS> = state

    override fun setState(newState: VS) {
        // This replaces the state outright and ignores any concurrent update.
        state.value = newState
    }
}
