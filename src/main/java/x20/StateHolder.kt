/*
 * Keeps one screen state in a flow that callers read but can't replace; setState overwrites the
 * value, while updateState derives the new value from the current one.
 */
package x20

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StateHolder<S>(initialState: S) : StatefulViewModel<S> {

    private val state = MutableStateFlow(initialState)

    override fun getState(): StateFlow<S> = state

    override fun setState(newState: S) {
        state.value = newState
    }

    /**
     * MutableStateFlow.update reruns the function until its compare-and-set succeeds, so two
     * concurrent updates can't lose each other's change.
     */
    fun updateState(function: (S) -> S) = state.update(function)
}
