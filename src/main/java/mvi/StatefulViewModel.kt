package mvi

import kotlinx.coroutines.flow.StateFlow

/**
 * A view model that holds one screen state. Callers read it as state(), stateFlow() or getState();
 * an implementation overrides one of the three.
 */
interface StatefulViewModel<S> {
    fun state(): StateFlow<S> = stateFlow()
    fun stateFlow(): StateFlow<S> = getState()
    fun getState(): StateFlow<S> = state()

    fun setState(newState: S)
}
