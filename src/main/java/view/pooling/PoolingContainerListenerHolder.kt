/*
 * Keeps the release listeners attached to one view. Duplicate registrations are kept, and
 * removeListener drops only the first matching entry.
 */
package view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder {
    private var listeners: MutableList<PoolingContainerListener> = mutableListOf()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }

    // Listeners are notified in reverse order of registration
    fun notifyReleased() = listeners.indices.reversed().forEach { i -> listeners[i].onRelease() }
}
