package collections

import java.util.Collections

/**
 * Sorts elements in the list in-place according to the order specified with [comparator].
 */
public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    // Lists of zero or one element are already sorted, so the comparator is never called for them.
    if (size > 1) Collections.sort(this, comparator)
}

/**
 * Sorts elements in the list in-place according to their natural order.
 */
public fun <T : Comparable<T>> MutableList<T>.sort(): Unit {
    if (size > 1) Collections.sort(this)
}
