package viewstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds a screen state; view models delegate StatefulViewModel to it. */
class StateHolder<S>(initialState: S) : StatefulViewModel<S> {
    private val mutableState = MutableStateFlow(initialState)

    override val state: StateFlow<S> = mutableState

    override fun setState(newState: S) {
        mutableState.value = newState
    }
}
