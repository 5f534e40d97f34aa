package viewmodel

import kotlinx.coroutines.flow.StateFlow

/**
 * A view model that holds one screen state (the property form of x20.StatefulViewModel).
 */
interface StatefulViewModel<S> {
    val state: StateFlow<S>
    fun setState(newState: S)
}
