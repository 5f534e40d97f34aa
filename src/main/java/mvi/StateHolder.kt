/*
 * Keeps one state in a MutableStateFlow. setState and set replace it, update transforms it
 * atomically, and state() and flow() return the same flow.
 */
package mvi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StateHolder<S>(initialState: S) : StatefulViewModel<S> {

    private val mutableState = MutableStateFlow(initialState)

    override fun state(): StateFlow<S> = mutableState

    fun flow(): StateFlow<S> = mutableState

    override fun setState(newState: S) {
        mutableState.value = newState
    }

    fun set(newState: S) = setState(newState)

    fun update(function: (S) -> S) = mutableState.update(function)
}
