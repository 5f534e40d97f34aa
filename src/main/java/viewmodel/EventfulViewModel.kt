package viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * A view model that sends one-off events to its screen; the screen consumes each one it handles
 * (the property form of x20.EventfulViewModel).
 */
interface EventfulViewModel<E> {
    val events: Flow<E>
    fun sendEvent(event: E)
    fun consumeEvent(event: E?, eventToConsumeCallback: (E) -> Unit)
}
