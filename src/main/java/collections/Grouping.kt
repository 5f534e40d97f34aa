package collections

/**
 * Represents a source of elements with a [keyOf] function.
 */
interface Grouping<T, out K> {
    /**
     * Returns an iterator over a sequence of elements. This sequence will be grouped.
     */
    fun sourceIterator(): Iterator<T>

    /**
     * Extracts key of grouping from the [element].
     */
    fun keyOf(element: T): K
}
