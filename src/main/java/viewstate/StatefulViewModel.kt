package viewstate

import kotlinx.coroutines.flow.StateFlow

/** A view model that holds one screen state. */
interface StatefulViewModel<S> {
    val state: StateFlow<S>
    fun setState(newState: S)
}
