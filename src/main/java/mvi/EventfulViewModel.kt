package mvi

import kotlinx.coroutines.flow.Flow

/**
 * A view model that sends one-off events to its screen; the screen consumes each one it handles.
 * Callers read the events as events(), eventFlow() or getEvents() and consume them with consumeEvent or
 * sendEventWithCallback; an implementation overrides one of each.
 */
interface EventfulViewModel<E> {
    fun events(): Flow<E> = eventFlow()
    fun eventFlow(): Flow<E> = getEvents()
    fun getEvents(): Flow<E> = events()

    fun sendEvent(event: E)

    fun consumeEvent(event: E?, eventToConsumeCallback: (E) -> Unit): Unit =
        sendEventWithCallback(event, eventToConsumeCallback)

    fun sendEventWithCallback(event: E?, eventToConsumeCallback: (E) -> Unit): Unit =
        consumeEvent(event, eventToConsumeCallback)
}
