package x20

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Queues events in send order and shows the oldest until it is consumed.
 */
class EventChannel<E> : EventfulViewModel<E> {

    private val events = MutableStateFlow<List<E>>(emptyList())

    override fun getEvents(): Flow<E?> = events.map { it.firstOrNull() }

    override fun sendEvent(event: E) {
        events.value = events.value + event
    }

    override fun consumeEvent(event: E?, eventToConsumeCallback: (E) -> Unit) {
        event?.let {
            eventToConsumeCallback(it)
            events.value = events.value - it
        }
    }
}
