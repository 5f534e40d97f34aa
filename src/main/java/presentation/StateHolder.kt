/*
 * Wraps one MutableStateFlow and exposes it to readers as a read-only StateFlow.
 */
package presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Holds a screen state. */
class StateHolder<S>(initialState: S) {
    private val mutableState = MutableStateFlow(initialState)

    fun state(): StateFlow<S> = mutableState

    fun set(newState: S) {
        mutableState.value = newState
    }

    /**
     * MutableStateFlow.update retries in a compare-and-set loop, so function may run more than
     * once.
     */
    fun update(function: (S) -> S) = mutableState.update(function)
}
