package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * A class that holds view model events. This class provides a way to send events, consume events,
 * and retrieve events.
 *
 * @param VE the type of view model event
 */
open class ViewModelEventsImpl<VE : UiEvent2> : ViewEventSource<VE> {

    /**
     * A mutable state flow of pending view model events.
     */
    private val events = MutableStateFlow<List<VE>>(emptyList())

    /**
     * Removes an event from the list of events.
     *
     * @param event the event to remove
     */
    private fun removeEvent(event: VE) {
        // List minus removes only the first element equal to the event, so an equal duplicate
        // stays queued.
        events.value = events.value - event
    }

    /**
     * Consumes the given event, calling the consume callback and then removing the event from the list of events.
     *
     * @param event the event to consume
     * @param eventToConsumeCallback the callback to execute when the event is consumed
     */
    override fun consumeEvent(event: VE?, eventToConsumeCallback: (VE) -> Unit) {
        // The callback runs before removal, so if it throws, the event stays pending. A null event
        // is ignored.
        event?.let {
            eventToConsumeCallback(it)
            removeEvent(it)
        }
    }

    /**
     * Sends the given event by adding it to the list of events.
     *
     * @param event the event to send
     */
    override fun sendEvent(event: VE) {
        // Events queue in send order. getEvents exposes only the head, so the next event appears
        // once the head is consumed.
        events.value = events.value + event
    }

    /**
     * Retrieves the flow of view model events.
     *
     * @return a flow of the first pending view model event, or null if there is none
     */
    override fun getEvents(): Flow<VE?> = events.map { it.firstOrNull() }
}
