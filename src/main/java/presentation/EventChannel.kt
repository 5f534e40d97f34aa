package presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/** Queues events in send order and shows the oldest until it is consumed. */
class EventChannel<E> {
    private val queue = MutableStateFlow<List<E>>(emptyList())

    fun events(): Flow<E> = queue.mapNotNull { it.firstOrNull() }

    fun send(event: E) {
        queue.value = queue.value + event
    }

    fun send(event: E?, eventToConsumeCallback: (E) -> Unit) {
        event?.let {
            eventToConsumeCallback(it)
            queue.value = queue.value - it
        }
    }
}
