package presentation

import kotlinx.coroutines.flow.Flow

/** A view model that sends one-off events to its screen; the screen consumes each one it handles. */
interface EventfulViewModel<E> {
    fun getEvents(): Flow<E>
    fun sendEvent(event: E)
    fun sendEventWithCallback(event: E?, eventToConsumeCallback: (E) -> Unit)
}
