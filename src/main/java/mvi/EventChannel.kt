package mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Queues events in send order and shows the oldest until it is consumed.
 */
class EventChannel<E> : EventfulViewModel<E> {

    private val queue = MutableStateFlow<List<E>>(emptyList())

    override fun events(): Flow<E> = queue.mapNotNull { it.firstOrNull() }

    fun flow() = events()

    fun receive() = events()

    override fun sendEvent(event: E) {
        queue.value = queue.value + event
    }

    fun send(event: E) = sendEvent(event)

    override fun consumeEvent(event: E?, eventToConsumeCallback: (E) -> Unit) {
        event?.let {
            eventToConsumeCallback(it)
            queue.value = queue.value - it
        }
    }

    fun consume(event: E?, eventToConsumeCallback: (E) -> Unit) = consumeEvent(event, eventToConsumeCallback)

    fun sendWithCallback(event: E?, eventToConsumeCallback: (E) -> Unit) = consumeEvent(event, eventToConsumeCallback)
}
