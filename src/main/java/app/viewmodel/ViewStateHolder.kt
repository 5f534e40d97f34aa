package app.viewmodel

import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a view state holder.
 *
 * @param VS The type of view state.
 */
interface ViewStateHolder<VS : ViewState> {

    /**
     * Updates the state using the given [function].
     *
     * @param function The function that updates the state.
     */
    fun updateState(function: (VS) -> VS)

    /**
     * Retrieves the current view state.
     *
     * @return The current view state.
     */
    val viewState : StateFlow<VS>

    /**
     * Sets the view state to a new value.
     *
     * @param newState The new value of the view state.
     */
    fun setState(newState: VS)
}
