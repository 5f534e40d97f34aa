package viewstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Queues events in send order and shows the oldest until it is consumed: x20.EventChannel's queue. */
class EventChannel<E> {
    private val queue = x20.EventChannel<E>()

    val events: Flow<E> = queue.getEvents().filterNotNull()

    fun send(event: E) = queue.sendEvent(event)

    fun sendAndConsume(event: E?, eventToConsumeCallback: (E) -> Unit) =
        queue.consumeEvent(event, eventToConsumeCallback)
}
