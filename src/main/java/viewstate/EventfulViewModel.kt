package viewstate

import kotlinx.coroutines.flow.Flow

/** A view model that sends one-off events to its screen; the screen consumes each one it handles. */
interface EventfulViewModel<E> {
    val events: Flow<E>
    fun sendEvent(event: E)
    fun sendEventAndConsume(event: E?, eventToConsumeCallback: (consumedEvent: E) -> Unit)
}
