package view.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Keyed tags keep the holder and the flag apart from each other and from the view's plain tag.
 */
private val listenerHolderTagId: Int = R.id.pooling_container_listener_holder_tag

private val poolingContainerTagId: Int = R.id.is_pooling_container_tag

/**
 * Adds a [PoolingContainerListener] to listen for Release events on this [View]
 */
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateHolder().addListener(listener)
}

/**
 * Notifies [PoolingContainerListener]s on all Views that are descendants of [this], including
 * this View.
 */
public fun View.releaseDescendants() {
    // allViews includes this view itself. Any view without a holder gets an empty one attached
    // just to be notified.
    allViews.forEach { view ->
        view.getOrCreateHolder().notifyReleased()
    }
}

/**
 * Notifies [PoolingContainerListener]s on all direct children of [this]
 */
public fun ViewGroup.releaseChildren() {
    children.forEach { view ->
        view.getOrCreateHolder().notifyReleased()
    }
}

/**
 * Returns the [PoolingContainerListenerHolder] instance associated with this [View] or creates
 * a new one if one does not yet exist.
 */
private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    // Anything other than a holder stored under this key makes the cast throw.
    return getTag(listenerHolderTagId) as PoolingContainerListenerHolder? ?: run {
        val holder = PoolingContainerListenerHolder()
        setTag(listenerHolderTagId, holder)
        holder
    }
}

/**
 * Returns whether [this] View is a pooling container. Pooling containers can signal when their
 * descendants should be released via [releaseDescendants].
 *
 * @see setPoolingContainer
 */
public val View.isPoolingContainer: Boolean
    get() = getTag(poolingContainerTagId) as? Boolean ?: false

/**
 * Returns whether any of the ancestors of [this] View in the view hierarchy are a pooling
 * container.
 *
 * @see setPoolingContainer
 * @see releaseDescendants
 */
internal fun View.isWithinPoolingContainer(): Boolean {
    // ancestors starts at the parent, not this view. Parents that are not Views, such as the view
    // root, are skipped.
    ancestors.forEach { ancestor ->
        if (ancestor is View && ancestor.isPoolingContainer) {
            return true
        }
    }
    return false
}

/**
 * Stops the given [PoolingContainerListener] from receiving additional events from this [View]
 */
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Removing from a view that has no holder still creates and attaches an empty one.
    getOrCreateHolder().removeListener(listener)
}

/**
 * Marks this View as a pooling container.
 *
 * @see releaseDescendants
 */
public fun View.setPoolingContainer(value: Boolean) {
    // Passing false clears the marker. isPoolingContainer also reads a missing or non-Boolean tag
    // as false.
    setTag(poolingContainerTagId, value)
}
