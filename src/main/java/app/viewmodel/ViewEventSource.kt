package app.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Represents a source for view events.
 */
interface ViewEventSource<out VE : UiEvent2> {

    /**
     * Retrieves the flow of uiEvents.
     *
     * @return The flow of the first pending uiEvent, or null if there is none.
     */
    fun getEvents(): Flow<VE?>

    /**
     * Consumes a given event. This is used to handle the event, and then remove it.
     *
     * @param event The event to be consumed.
     * @param eventToConsumeCallback The callback to be invoked with the consumed event.
     */
    fun consumeEvent(event: @UnsafeVariance VE?, eventToConsumeCallback: (@UnsafeVariance VE) -> Unit)

    /**
     * Sends the given event.
     *
     * @param event The event to be sent.
     */
    fun sendEvent(event: @UnsafeVariance VE)
}
