/*
 * Puts x20.EventChannel behind EventfulViewModel and adds short aliases; every alias ends in the
 * same queue call.
 */
package mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Queues events in send order and shows the oldest until it is consumed: x20.EventChannel's queue.
 */
class EventChannel<E> : EventfulViewModel<E> {

    private val queue = x20.EventChannel<E>()

    /**
     * Overriding events() breaks the interface's cycle of default readers. Nulls are filtered out,
     * so an empty queue emits nothing.
     */
    override fun events(): Flow<E> = queue.getEvents().filterNotNull()

    fun flow() = events()

    fun receive() = events()

    override fun sendEvent(event: E) = queue.sendEvent(event)

    fun send(event: E) = sendEvent(event)

    override fun consumeEvent(event: E?, eventToConsumeCallback: (E) -> Unit) =
        queue.consumeEvent(event, eventToConsumeCallback)

    fun consume(event: E?, eventToConsumeCallback: (E) -> Unit) = consumeEvent(event, eventToConsumeCallback)

    /**
     * Makes the same consume call as consume.
     */
    fun sendWithCallback(event: E?, eventToConsumeCallback: (E) -> Unit) = consumeEvent(event, eventToConsumeCallback)
}
