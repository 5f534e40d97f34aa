/*
 * Holds one screen state in a MutableStateFlow and exposes it read-only as a StateFlow.
 */
package viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Can be used as the StatefulViewModel part of a view model by delegation.
 */
class StateHolder<S>(initialState: S) : StatefulViewModel<S> {

    private val mutableState = MutableStateFlow(initialState)

    /**
     * The same flow as mutableState, typed so collectors cannot write to it.
     */
    override val state: StateFlow<S> = mutableState

    /**
     * Replaces the state outright; a StateFlow skips emitting a value equal to the current one.
     */
    override fun setState(newState: S) {
        mutableState.value = newState
    }

    /**
     * Atomic read-modify-write; the function may run more than once under contention, so it should
     * have no side effects.
     */
    fun update(function: (S) -> S) = mutableState.update(function)
}
