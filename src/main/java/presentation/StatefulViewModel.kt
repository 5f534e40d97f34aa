package presentation

import kotlinx.coroutines.flow.StateFlow

/** A view model that holds one screen state. */
interface StatefulViewModel<S> {
    fun getState(): StateFlow<S?>
    fun setState(newState: S)
}
